/*
 * A lazily created single game for the cdkey dialog. With no arguments it preloads nothing;
 * otherwise it loads one JSON file named by the first argument. UiDialogCdkeyWorld also reads the
 * second argument as the key.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogCdkeyGame extends DialogGame<UiDialogCdkeyWorld, UiDialogCdkeyAsset> {

    private static UiDialogCdkeyGame instance;

    public static UiDialogCdkeyGame getInstance() {
        if (instance == null) {
            instance = new UiDialogCdkeyGame();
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

    @Override
    public AssetFile[] getPreloadAssets() {
        if (this.getArguments().length > 0) {
            return new AssetFile[]{
                    new AssetFile("core/ui/dialog/cdkey/assets_" + this.getArguments()[0] + ".json")
            };
        } else {
            return new AssetFile[0];
        }
    }
}
