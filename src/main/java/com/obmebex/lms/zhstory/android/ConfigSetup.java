/*
 * Holds two setup steps that the launcher calls outside release mode: one turns on a fixed set of
 * debug and SDK settings, and the other makes the home game the starting game.
 */
package com.obmebex.lms.zhstory.android;

import com.obmebex.gdx.config.DebugConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.SdkConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;

public class ConfigSetup {

    /**
     * Applies debug settings for the "DEV" build, or for a fullscreen build other than "DEV2".
     */
    static void applyDevConfig() {

        // Applies when buildId is "DEV", or when the display is fullscreen and buildId is not
        // "DEV2". For example, fullscreen with "DEV2" is skipped, while "DEV" applies whether or
        // not the display is fullscreen.
        if ((DisplayConfig.fullscreen && !DisplayConfig.buildId.equals("DEV2")) || DisplayConfig.buildId.equals("DEV")) {

            SdkConfig.loggingEnabled = false;
            SdkConfig.analyticsOn = false;
            SdkConfig.adsOn = false;
            SdkConfig.crashReport = false;
            SdkConfig.sdkLogs = true;
            SdkConfig.pushOn = true;
            GameConfig.showFps = true;
            GameConfig.showMemory = true;

            GameConfig.showTouch = false;
            GameConfig.showLogs = false;
            GameConfig.cacheAssets = false;
            GameConfig.useDebugAssets = false;
            GameConfig.enableTracking = false;
            GameConfig.showBounds = false;
            GameConfig.skipSplash = true;
            GameConfig.skipTutorial = false;
            GameConfig.autoRestart = true;
            GameConfig.showDebugLayout = true;
            GameConfig.mockPayment = true;
            DebugConfig.debug = true;
            AppConfig.strictMode = true;

        }
    }

    static void bindHomeGame() {
        // launchSplash later reads GameSetup.game as the game that follows the splash screen.
        GameSetup.game = UiHomeGame.getInstance();
    }

}
