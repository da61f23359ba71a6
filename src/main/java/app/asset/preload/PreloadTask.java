/*
 * Runs one batch of asset copies on a background job started through
 * ServiceLocator.navigationManager. For each asset not already available, it copies the file from
 * the first preloader source directory that has it into the preloader's root. It reports progress
 * per item and onSuccess after the last item. The per-item work and stop share one static lock,
 * and the stop flag is only checked at the start of each item.
 */
package app.asset.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.RuntimeConfig;
import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.AssetPaths;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import app.plugin.ServiceLocator;
import app.preload.AssetLoadListener;

/**
 * 资源预加载任务
 *
 */
public class PreloadTask {

    /**
     * The lock is static, so every task shares it: items from concurrent tasks are processed one
     * at a time, and stop waits for any item in progress to finish.
     */
    private static final Object LOCK = new Object();

    private AssetPreloader preloader;
    private AssetFile[] assets;
    private AssetLoadListener callback;
    private boolean running;

    PreloadTask(AssetPreloader preloader, AssetFile[] assets) {
        this.preloader = preloader;
        this.assets = assets;
    }

    public void stop() {
        synchronized (LOCK) {
            this.running = false;
        }
    }

    void setCallback(AssetLoadListener callback) {
        this.callback = callback;
    }

    public void start() {
        // With zero assets the loop would never reach onSuccess, so it is reported here.
        if (assets.length == 0) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Set before the job is queued, so a stop that arrives before the first item is still seen
        // by the loop.
        this.running = true;
        ServiceLocator.navigationManager.runAsync(new Runnable() {

            @Override
            public void run() {
                for (int index = 0; index < assets.length; ++index) {
                    synchronized (LOCK) {
                        if (!running) {
                            break;
                        }

                        AssetFile asset = assets[index];
                        String path = asset.path;
                        // The normalized path names the destination and is the one validated. The
                        // raw path is used for the availability check and for the lookup in the
                        // source directories.
                        String resolvedPath = AssetPaths.normalizePath(asset.path);
                        if (DisplayConfig.fullscreen && !AssetPaths.isValidPath(resolvedPath)) {
                            // Thrown from the worker, this ends the loop without onProgress for
                            // this item and without onSuccess.
                            throw new AppRuntimeException(resolvedPath + " is not a valid asset path");
                        }

                        if (!preloader.isAvailable(path)) {
                            if (GameConfig.debugLog) {
                                Gdx.app.log("PRELOAD", "preload asset file, path:" + resolvedPath);
                            }

                            // In fullscreen mode, each item that needs copying first waits
                            // RuntimeConfig.startTime milliseconds; an interrupt is reported and
                            // the copy goes ahead.
                            if (DisplayConfig.fullscreen && RuntimeConfig.startTime > 0L) {
                                try {
                                    Thread.sleep(RuntimeConfig.startTime);
                                } catch (InterruptedException e) {
                                    ExceptionHandler.reportUncaughtWithSource(this, e);
                                }
                            }

                            FileHandle destFile = preloader.getRoot().child(resolvedPath);
                            if (!destFile.parent().exists()) {
                                destFile.parent().mkdirs();
                            }

                            boolean valid = false;
                            FileHandle[] resourceDirs = preloader.getFiles();
                            for (int i = 0, length = resourceDirs.length; i < length; ++i) {
                                FileHandle rootFile = resourceDirs[i];
                                if (rootFile.child(path).file().exists()) {
                                    rootFile.child(path).copyTo(destFile);

                                    valid = true;
                                    break;
                                }
                            }
                            // A missing source file is only reported in debug; the loop carries
                            // on, and the batch can still end in onSuccess.
                            if (!valid) {
                                // 预制的写包资源找不到对应文件
                                ExceptionHandler.reportThrowableDebug(new AppRuntimeException(resolvedPath + " does not exist"));
                            }
                        }
                        else {
                            if (GameConfig.debugLog) {
                                Gdx.app.log("PRELOAD", "asset file is already preloaded, path:" + resolvedPath);
                            }
                        }

                        if (callback != null) {
                            // Progress is reported before the current item counts, so it runs from
                            // 0 up to (n-1)/n. With 4 assets it reports 0, 0.25, 0.5, 0.75, then
                            // onSuccess.
                            callback.onProgress((float) index / assets.length);
                        }

                        // running is cleared before onSuccess, so the task already reads as
                        // finished when the listener runs.
                        if (index == assets.length - 1) {
                            running = false;

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }
                }
            }
        });
    }

}
