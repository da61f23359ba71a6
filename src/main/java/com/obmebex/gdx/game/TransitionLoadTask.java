/*
 * Runs once the transition game is prepared and loaded: it pauses the old game's music, starts
 * preparing the next game, then activates the transition game and plays its in-animation, which
 * hands over to TransitionInTask.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.Stopwatch;

class TransitionLoadTask implements Runnable {

    final GameLauncher launcher;

    final JadeGame previousGame;
    final JadeGame nextGame;

    final Runnable onDone;

    TransitionLoadTask(GameLauncher launcher, JadeGame previousGame, JadeGame nextGame, Runnable onDone) {
        this.launcher = launcher;
        this.previousGame = previousGame;
        this.nextGame = nextGame;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "load transition, game:" + launcher.transitionGame.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }

        // 停止主游戏
        launcher.stopGame(previousGame);

        // 不需要等待准备完成
        launcher.prepareGame(nextGame, null);

        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + launcher.transitionGame.getName() + "] start transition in");
        }

        // The transition game is prepared and activated here because it is shown directly, not
        // through attachGame.
        launcher.transitionGame.prepare();
        launcher.transitionGame.activate();
        launcher.transitionGame.transitionIn(previousGame, nextGame, new TransitionInTask(this));
    }

}
