/*
 * Sets up the contact dialog game, which creates its asset holder and a world bound to that asset
 * and reports the shared contact type key and the core package.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogContactGame extends DialogGame<UiDialogContactWorld, UiDialogContactAsset> {
    /**
     * The world reads one of these mode names from the first game argument to choose which frame
     * and extras to show.
     */
    public static final String CONTACT_MODE_HOME = "home";
    public static final String CONTACT_MODE_SHULIAN = "shulian";
    public static final String CONTACT_MODE_PAYMENT = "payment";

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public UiDialogContactAsset createAsset() {
        return new UiDialogContactAsset(this);
    }

    @Override
    public UiDialogContactWorld createWorld() {
        return new UiDialogContactWorld(asset);
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

    private static WeakReference<UiDialogContactGame> instance;

    /**
     * Hands out a cached instance while it is still strongly reachable elsewhere; once it has been
     * garbage-collected, a new game is created and cached again.
     */
    public static UiDialogContactGame getInstance() {
        UiDialogContactGame game = instance == null ? null : instance.get();

        if (game == null) {
            game = new UiDialogContactGame();
            instance = new WeakReference<UiDialogContactGame>(game);
        }

        return game;
    }
}
