/*
 * Platform hooks that copy four AppConfig values into PathConfig, use the build channel as the
 * build id, mark the launch as TV, set the app version, and name LmsZhstoryActivity as the
 * launcher.
 */
package com.obmebex.lms.zhstory.android;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.gdx.android.PlatformApplication;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.PathConfig;
import com.obmebex.lms.zhstory.AppConfig;

public class LmsZhstoryApplication extends PlatformApplication {

	@Override
	public void setupAssets() {
        PathConfig.savePath = AppConfig.trackingId;
        PathConfig.assetPath = AppConfig.analyticsId;
        PathConfig.cachePath = AppConfig.analyticsSecret;
        PathConfig.tempPath = AppConfig.adAppId;
	}

	@Override
	public void setupModules() {
        // With BuildConfig.CHANNEL set to "XITV", ConfigSetup's "DEV" and "DEV2" checks compare
        // against "XITV".
        DisplayConfig.buildId = BuildConfig.CHANNEL;
	}

    @Override
    public void setupScreens() {
        // Setting the launch type to TV makes BaseZhstoryWorld hide the pause button and look up
        // loaded voices first in loadSharedVoice.
        GameSetup.launchType = LaunchType.TV;
    }

	@Override
	public void setupPlatform() {
        DisplayConfig.appVersion = BuildConfig.VERSION_NAME;
	}

	@Override
	public Class<?> getLauncherClass() {
		return LmsZhstoryActivity.class;
	}

}
