/*
 * Supplies the background side of the thread plugin on top of BaseThreadPlugin. A cached pool runs
 * submit and execute. A single-thread executor runs post in order. libGDX's postRunnable runs
 * runLater. All worker threads are daemons, so they never keep the process alive on exit.
 */
package app.plugin;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import app.plugin.base.BaseThreadPlugin;

/**
 * The thread plugin the launcher installs: a pool of daemon threads for background work, a single
 * daemon thread for the ordered queue, and libGDX's runnables for the game thread.
 */
public class ThreadNavigationManager extends BaseThreadPlugin {

    /**
     * A cached pool starts a new thread whenever none is idle and has no upper bound. The cast is
     * needed only to reach getActiveCount.
     */
    private final ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "navigation-worker");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * One thread takes tasks first in, first out, so posted work never overlaps and runs in
     * posting order.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "navigation-queue");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public Future<?> submit(Runnable runnable) {
        return pool.submit(runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    @Override
    public void post(Runnable runnable) {
        queue.execute(runnable);
    }

    @Override
    public void runLater(Runnable runnable) {
        // Needs Gdx.app. The runnable runs on the render thread at the start of a later frame.
        Gdx.app.postRunnable(runnable);
    }

    @Override
    public boolean isBusy() {
        // Counts only pool tasks running now; work on the post queue is not included.
        // ThreadPoolExecutor documents this count as approximate.
        return pool.getActiveCount() > 0;
    }
}
