/*
 * Runs after the transition game's in-animation and continues the change with onDone, which is
 * changeGame's startTransition.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.util.Stopwatch;

class TransitionInTask implements Runnable {

    final TransitionLoadTask loadTask;

    TransitionInTask(TransitionLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "finish transition in, game:" + loadTask.launcher.transitionGame.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }

        // A next game still preparing defers onDone through runWhen until a GameRunningCondition
        // on it holds.
        if (loadTask.nextGame.isPrepared()) {
            loadTask.onDone.run();
        } else {
            // 等待新游戏准备完成后继续
            loadTask.launcher.runWhen(new GameRunningCondition(loadTask.nextGame), loadTask.onDone);
        }
    }

}
