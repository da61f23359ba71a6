/*
 * A lazily created single game for the caution dialog, named by AssetInfo.TYPE within the core
 * package. Its only preload file is a JSON file chosen by the first argument, so getArguments must
 * hold at least one element.
 */
package com.obmebex.lib.gdx.core.ui.dialog.caution;

import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogCautionGame extends DialogGame<UiDialogCautionWorld, UiDialogCautionAsset> {
    private static UiDialogCautionGame instance;

    public static UiDialogCautionGame getInstance() {
        if (instance == null) {
            instance = new UiDialogCautionGame();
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
        // Example: a first argument of x loads core/ui/dialog/caution/assets_x.json.
        return new AssetFile[]{
                new AssetFile("core/ui/dialog/caution/assets_" + this.getArguments()[0] + ".json")
        };
    }
}
