/*
 * Declares where work runs. runOnGameThread and runLater target the recorded game thread. submit
 * and execute run in the background. post runs work one at a time in queue order. The game thread
 * is whatever setGameThread last stored, and isGameThread compares against it.
 */
package app.plugin;

import java.util.concurrent.Future;

/**
 * 线程管理: runs work on the game (render) thread or in the background. The game thread is the
 * one the launcher records at create and resume.
 */
public interface NavigationManager {

    void runOnGameThread(Runnable runnable);

    Thread getGameThread();

    boolean isGameThread();

    void setGameThread(Thread gameThread);

    /**
     * Runs in the background; the future can cancel it.
     */
    Future<?> submit(Runnable runnable);

    /**
     * Runs in the background, without waiting.
     */
    void execute(Runnable runnable);

    /**
     * Queued on the background queue, in order.
     */
    void post(Runnable runnable);

    /**
     * Runs on the game thread in a later frame.
     */
    void runLater(Runnable runnable);

    /**
     * Background work is running.
     */
    boolean isBusy();

    /**
     * runAsync and runInBackground both forward to execute, so they behave exactly like it.
     */
    default void runAsync(Runnable runnable) {
        execute(runnable);
    }

    default void runInBackground(Runnable runnable) {
        execute(runnable);
    }
}
