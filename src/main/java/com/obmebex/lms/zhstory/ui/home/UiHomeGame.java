/*
 * The home-screen game is created lazily as a single instance, names itself by AssetInfo.TYPE, and
 * ignores restart requests that arrive within two seconds of the last accepted one.
 */
package com.obmebex.lms.zhstory.ui.home;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lms.zhstory.BaseZhstoryGame;

public class UiHomeGame extends BaseZhstoryGame<UiHomeWorld, UiHomeAsset> {

    private long lastRestartTime;

    private static UiHomeGame instance;

    public static UiHomeGame getInstance() {
        if (instance == null) {
            instance = new UiHomeGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    @Override
    public void restartAsync() {
        long time = System.currentTimeMillis();
        // For example, after a restart accepted at 1000 ms, a call at 2500 ms is dropped because
        // 1500 < 2000, while a call at 3100 ms goes through and becomes the new reference time.
        if (time - lastRestartTime < 2000) {
            return;
        }
        if (DisplayConfig.fullscreen) {
            Gdx.app.log(UiHomeGame.class.getSimpleName(), "restart at " + this.lastRestartTime);
        }
        lastRestartTime = time;
        super.restartAsync();
    }
}
