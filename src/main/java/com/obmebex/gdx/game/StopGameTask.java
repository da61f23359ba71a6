/*
 * Completion of PrepareGameTask: pauses the previous game's playing music, then runs onDone.
 */
package com.obmebex.gdx.game;

class StopGameTask implements Runnable {

    final PrepareGameTask prepareTask;
    StopGameTask(PrepareGameTask prepareTask) {
        this.prepareTask = prepareTask;
    }

    @Override
    public void run() {
        prepareTask.launcher.stopGame(prepareTask.previousGame);

        prepareTask.onDone.run();
    }

}
