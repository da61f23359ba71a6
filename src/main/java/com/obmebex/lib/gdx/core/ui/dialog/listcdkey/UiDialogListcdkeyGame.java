/*
 * Lazily created singleton for the CD-key list dialog that names its asset table and package;
 * asset and world creation come from DialogGame.
 */
package com.obmebex.lib.gdx.core.ui.dialog.listcdkey;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogListcdkeyGame extends DialogGame<UiDialogListcdkeyWorld, UiDialogListcdkeyAsset> {

    /**
     * Held strongly, so once created the same instance stays reachable.
     */
    private static UiDialogListcdkeyGame instance;

    public static UiDialogListcdkeyGame getInstance() {
        if (instance == null) {
            instance = new UiDialogListcdkeyGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getGamePackage() {
        return "core";
    }
}
