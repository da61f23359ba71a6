/*
 * Entry point of the complaint dialog. getInstance hands out one shared game held only weakly. The
 * game builds its asset, then a world given that asset, and reports package core and the complaint
 * type string.
 */
package com.obmebex.lib.gdx.core.ui.dialog.complaint;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogComplaintGame extends DialogGame<UiDialogComplaintWorld, UiDialogComplaintAsset> {

    private static WeakReference<UiDialogComplaintGame> instance;

    public static UiDialogComplaintGame getInstance() {
        // If the reference was never set or its object has been collected, a fresh game is made
        // and stored.
        UiDialogComplaintGame g = instance == null ? null : instance.get();
        if (g == null) {
            g = new UiDialogComplaintGame();
            instance = new WeakReference<>(g);
        }
        return g;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

    @Override
    public String getGameName() {
        return AssetInfoApp.TYPE;
    }

    @Override
    public UiDialogComplaintAsset createAsset() {
        return new UiDialogComplaintAsset(this);
    }

    @Override
    public UiDialogComplaintWorld createWorld() {
        // Passes the inherited asset field, so this relies on createAsset having run first.
        return new UiDialogComplaintWorld(asset);
    }
}
