/*
 * Android launcher hooks for the story app. configureEnvironment registers StoryBundles with the
 * text store, and configureBuildChannel sets the environment from the build type.
 * configureApplication copies the app name and, outside release mode, binds the home game and
 * applies debug settings. afterSetup configures payment, and launchSplash starts the splash screen
 * with GameSetup.game as the game that follows it.
 */
package com.obmebex.lms.zhstory.android;

import android.app.Activity;

import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.android.GdxAndroidLauncher;
import com.obmebex.lib.gdx.core.EnvironmentConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.ui.splash.UiSplashGame;
import com.obmebex.lms.zhstory.navigation.StoryBundles;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;

import app.plugin.ServiceLocator;

import java.util.Map;

public class LmsZhstoryAndroidLauncher extends GdxAndroidLauncher {

    public LmsZhstoryAndroidLauncher(Activity activity, int mode, Map<String, String> params) {
        super(activity, mode, params);
    }

    @Override
    public void afterSetup() {
        super.afterSetup();

        // Payment setup reads the "zhstory" entry of the text store twice, so that entry must
        // exist by this point. The verify URL is apiUrl followed by "/payment/gdx/v1/verify".
        configurePayment("mitvpay",
                ServiceLocator.textStore.get("zhstory").listNames(),
                DisplayConfig.buildId,
                com.obmebex.lms.zhstory.AppConfig.appName,
                com.obmebex.lms.zhstory.AppConfig.androidPackage,
                com.obmebex.lms.zhstory.AppConfig.wechatAppId,
                com.obmebex.lms.zhstory.AppConfig.paymentPublicKey,
                EnvironmentConfig.apiUrl + "/payment/gdx/v1/verify",
                ServiceLocator.textStore.get("zhstory"));

    }

    @Override
    public String[] getPermissions() {
        // No runtime permissions are requested.
        return new String[0];
    }

    @Override
    protected void configureBuildChannel() {
        // BuildConfig.BUILD_TYPE is "release", so the environment is set from that value.
        EnvironmentConfig.setEnvironment(BuildConfig.BUILD_TYPE);
    }

    @Override
    protected void configureApplication() {
        // This AppConfig is the gdx config class, not the story AppConfig, and releaseMode here
        // controls both debug steps.
        if (!AppConfig.releaseMode) {
            ConfigSetup.bindHomeGame();
        }
        DisplayConfig.appName = com.obmebex.lms.zhstory.AppConfig.appName;

        if (!AppConfig.releaseMode) {
            ConfigSetup.applyDevConfig();
        }
    }

    @Override
    public JadeGame getHomeGame() {
        return UiHomeGame.getInstance();
    }

    @Override
    public void launchSplash() {
        UiSplashGame.getInstance().setNextGame(GameSetup.game);
        UiSplashGame.getInstance().launch();
    }

    @Override
    protected void configureEnvironment() {
        ServiceLocator.textStore.register(new StoryBundles());
    }

}
