/*
 * Lets a running game activity be redirected by a new Intent. When the Intent names a game class,
 * the game stack is emptied, and the named game is created, given its string arguments and started
 * through GameLauncher. If the class cannot be instantiated, no game starts, and a message is
 * logged only when GameConfig.debug is set.
 */
package com.obmebex.lib.gdx.android;

import android.content.Intent;

import app.plugin.ServiceLocator;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeGameLoader;

/**
 * 可深度链接基础Gdx安卓Activity
 */
public abstract class AbstractDeepLinkingGdxAndroidActivity extends BaseGdxAndroidActivity {

    public final static String BUNDLE_GAME_CLASS_FULL_NAME = "bundle_game_type";

    public final static String BUNDLE_GAME_ARGUMENTS = "bundle_game_arguments";

    static final String TAG = "BaseDeepLinkingGdxAndroidActivity";

    private static void handleIntentExtras(Intent intent) {
        // getExtras is not null here, because onNewIntent calls this only after hasExtra succeeds.
        String gameType = intent.getExtras().getString(BUNDLE_GAME_CLASS_FULL_NAME);
        JadeGame game = JadeGameLoader.instantiateGame(gameType);
        if (game != null) {
            if (intent.hasExtra(BUNDLE_GAME_ARGUMENTS)) {
                game.setArguments(intent.getExtras().getStringArray(BUNDLE_GAME_ARGUMENTS));
            }
            GameLauncher.getInstance().startGame(game);
        } else if (GameConfig.debug) {
            Gdx.app.log(TAG, "fail to get game instance, type:" + gameType);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.hasExtra(BUNDLE_GAME_CLASS_FULL_NAME)) {
            // The stack is cleared before the new game is created, so it stays empty even when
            // instantiation fails.
            if (ServiceLocator.gameState.getGameStack().size() > 0) {
                ServiceLocator.gameState.clearGameStack();
            }
            handleIntentExtras(intent);
        }

    }
}
