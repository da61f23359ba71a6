/*
 * Entry point for the FAQ dialog: it names the asset table and package and builds the asset and
 * world that DialogGame runs.
 */
package com.obmebex.lib.gdx.core.ui.dialog.faq;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogFaqGame extends DialogGame<UiDialogFaqWorld, UiDialogFaqAsset> {

    /**
     * Held weakly, so the game can be collected once nothing else uses it, and getInstance then
     * builds a new one.
     */
    private static WeakReference<UiDialogFaqGame> instance;

    public static UiDialogFaqGame getInstance() {
        UiDialogFaqGame game = instance == null ? null : instance.get();
        if (game == null) {
            game = new UiDialogFaqGame();
            instance = new WeakReference<>(game);
        }
        return game;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public UiDialogFaqAsset createAsset() {
        return new UiDialogFaqAsset(this);
    }

    @Override
    public UiDialogFaqWorld createWorld() {
        return new UiDialogFaqWorld(asset);
    }

    @Override
    public String getGamePackage() {
        return "core";
    }
}
