/*
 * Lazily created single game for the mode dialog, pairing UiModeWorld with UiModeAsset;
 * getGameName returns "ui.mode" from AssetInfo.TYPE, and the package is AppConfig.appName.
 */
package com.obmebex.lms.zhstory.ui.mode;

import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lms.zhstory.AppConfig;

public class UiModeGame extends DialogGame<UiModeWorld, UiModeAsset> {

    private static UiModeGame instance;

    public static UiModeGame getInstance() {
        if (instance == null) {
            instance = new UiModeGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getGamePackage() {
        return AppConfig.appName;
    }
}
