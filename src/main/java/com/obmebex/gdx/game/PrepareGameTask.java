/*
 * Callback given to the old world's transition: it prepares the next game, and StopGameTask then
 * pauses the old game's music and continues the change with onDone.
 */
package com.obmebex.gdx.game;

import com.obmebex.gdx.jade.JadeGame;

class PrepareGameTask implements Runnable {

    final GameLauncher launcher;

    final JadeGame nextGame;
    final JadeGame previousGame;

    final Runnable onDone;

    PrepareGameTask(GameLauncher launcher, JadeGame nextGame, JadeGame previousGame, Runnable onDone) {
        this.launcher = launcher;
        this.nextGame = nextGame;
        this.previousGame = previousGame;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        launcher.prepareGame(nextGame, new StopGameTask(this));
    }

}
