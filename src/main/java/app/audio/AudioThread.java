/*
 * Runs audio commands one at a time on a single background worker, on platforms that need one.
 * When the class loads, and only if isDirectPlayback returns false, a task is submitted to
 * ServiceLocator.navigationManager. That task loops, taking Runnables from the shared queue and
 * running them in order. enqueue feeds the queue, and shutdown cancels the task and drops any
 * pending commands. On direct-playback platforms no worker is started, so this class never runs
 * queued commands there.
 */
package app.audio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.AndroidConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.ExceptionHandler;

import app.plugin.ServiceLocator;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 单线程音频播放管理，限定所有播放操作为单线程。
 */
public class AudioThread {

    /**
     * Unbounded queue shared by enqueue and the worker, so add never blocks the caller.
     */
    private static BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    private static Future<?> worker;

    static {
        // Decided once, at class load. isDirectPlayback reads Gdx.app, so Gdx.app must be set
        // before this class is first used.
        if (!isDirectPlayback()) {
            worker = ServiceLocator.navigationManager.submit(() -> {
                // worker is assigned only after submit returns, so the task may start while it is
                // still null. The null check keeps the loop running in that window.
                while (worker == null || !worker.isCancelled()) {
                    try {
                        // take blocks until a command arrives. An interrupt from cancel(true)
                        // lands in the catch, and the loop then rechecks isCancelled.
                        final Runnable command = queue.take();
                        command.run();
                    } catch (final InterruptedException e) {
                        // Ignored.
                    } catch (final RuntimeException e) {
                        // A failing command is reported and the loop moves on to the next one.
                        ExceptionHandler.report("AudioThread", e);
                    }
                }
            });
        }
    }

    public static void enqueue(Runnable command) {
        queue.add(command);
    }

    /**
     * 当前平台是否直接调用播放。
     *
     * @return 当前平台是否直接播放音频。
     */
    public static boolean isDirectPlayback() {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            return true;
        } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // On Android the worker is used only when the engine is not MediaPlayer and buildId
            // equals "XISP". Any other combination plays directly.
            return AndroidConfig.audioEngine == AndroidConfig.AudioEngineType.MediaPlayer
                    || !DisplayConfig.buildId.equals("XISP");
        } else {
            return false;
        }
    }

    public static void shutdown() {
        // No worker was started on platforms with direct playback.
        if (worker != null) {
            worker.cancel(true);
        }
        queue.clear();
    }
}
