/*
 * Tracks which thread is the game thread and routes work onto it: runOnGameThread runs a task at
 * once when called there and otherwise queues it with Gdx.app.postRunnable.
 */
package app.plugin.base;

import com.badlogic.gdx.Gdx;

import app.plugin.NavigationManager;

import java.util.concurrent.Future;

public abstract class BaseThreadPlugin implements NavigationManager {

    private Thread gameThread;

    @Override
    public void runOnGameThread(Runnable runnable) {
        // Until setGameThread is called the stored thread is null, so every task is posted instead
        // of run inline.
        if (isGameThread()) {
            runnable.run();
        } else {
            Gdx.app.postRunnable(runnable);
        }
    }

    @Override
    public Thread getGameThread() {
        return gameThread;
    }

    @Override
    public boolean isGameThread() {
        return Thread.currentThread() == gameThread;
    }

    @Override
    public void setGameThread(Thread gameThread) {
        this.gameThread = gameThread;
    }

    @Override
    public abstract Future<?> submit(Runnable r);
}
