/*
 * Runs zip extraction on a background thread and lets other code pause, resume, cancel or query it
 * through one shared ProgressMonitor field. unzip starts a thread that calls ZipUtil.startExtract
 * into local storage and publishes the returned monitor. That thread polls the monitor every 100
 * ms to report progress, then reports success, an error or a plain failure. Only the most recent
 * monitor is held, so the controls act on the latest run. The field is cleared only after a
 * success whose monitor is still current.
 */
package app.zip;

import com.badlogic.gdx.Gdx;

import net.lingala.zip4j.progress.ProgressMonitor;

import net.lingala.zip4j.exception.ZipException;

public class UnzipManager {
    static final String TAG = "UnzipManager";

    /**
     * Created on the first getInstance call.
     */
    private static UnzipManager INSTANCE;

    private static final int POLL_INTERVAL_MS = 100;

    /**
     * Volatile because the worker thread writes it while other threads read it in pause, resume,
     * cancel and isUnzipping.
     */
    private volatile ProgressMonitor progressMonitor;

    public static UnzipManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UnzipManager();
        }
        return INSTANCE;
    }

    public boolean isUnzipping() {
        // This is false before any unzip, and after a successful run has cleared the field.
        return progressMonitor != null && progressMonitor.getState() == 1;
    }

    public void pause() {
        // This has no effect until the worker has published its monitor.
        if (progressMonitor != null) {
            progressMonitor.setPause(true);
        }
    }

    public void resume() {
        if (progressMonitor != null) {
            progressMonitor.setPause(false);
        }
    }

    /**
     * Unzips the file into the local storage on a new thread and reports progress and outcome to the listener.
     */
    public void unzip(final String path, final UnzipListener listener) {
        // Each call starts its own thread, and a later run's publish replaces the earlier monitor
        // in the shared field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gdx.app.log(TAG, "start unzipping");
                // Extraction runs on zip4j's own thread, so this returns at once with a monitor,
                // or null if opening or starting failed.
                final ProgressMonitor monitor = ZipUtil.startExtract(path,
                        Gdx.files.getLocalStoragePath(),
                        "");
                // The monitor is published even when null, which makes pause, resume and cancel
                // no-ops for this run.
                progressMonitor = monitor;
                if (monitor != null) {
                    // poll zip4j to get the progress changes; state 1 means still running
                    while (monitor.getState() == 1) {
                        Gdx.app.log(TAG, "unzip progress:" + monitor.getPercentDone());

                        if (listener != null) {
                            // Listener callbacks run on this worker thread.
                            listener.onProgress(path, monitor.getPercentDone());
                        }

                        // An interrupt only ends the current sleep, and polling continues while
                        // the state stays 1.
                        try {
                            Thread.sleep(POLL_INTERVAL_MS);
                        } catch (InterruptedException ignored) {

                        }
                    }

                    // result 0 means the extraction succeeded
                    if (!monitor.isCancelAllTasks() && monitor.getResult() == 0) {
                        Gdx.app.log(TAG, "unzip completed");
                        if (listener != null) {
                            listener.onUnzipped(path);
                        }

                        // The field is cleared only if no later unzip has replaced it, so a newer
                        // run's monitor stays reachable.
                        if (progressMonitor == monitor) {
                            progressMonitor = null;
                        }
                    } else {
                        // On failure the field keeps pointing at this finished monitor.
                        if (monitor.getException() != null) {
                            if (listener != null) {

                                listener.onError(path, monitor.getException());
                            }
                        } else {
                            if (listener != null) {
                                listener.onUnzipFailed(path);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        // startExtract returned null, so the listener gets a ZipException instead
                        // of onUnzipFailed.
                        listener.onError(path, new ZipException("invalid zip file"));
                    }
                }
            }
        }).start();
    }

    public void cancel() {
        // The worker sees the state leave 1 and then reports through onError or onUnzipFailed,
        // never onUnzipped.
        if (progressMonitor != null) {
            progressMonitor.cancelAllTasks();
        }
    }
}
