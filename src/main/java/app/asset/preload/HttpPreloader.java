/*
 * Starts HTTP preload tasks for arrays of asset files and tracks each task while it runs, so that
 * reset can cancel whatever is still in flight. preload wraps the caller's listener: each success
 * or error is forwarded first, and then the task is removed from the list. The list is only read
 * or changed under one static lock, whether from preload, from reset or from a task callback. The
 * base URL and the root and integrity store given to the superclass are what the tasks are built
 * around, since each task receives this preloader.
 */
package app.asset.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetFile;

import app.file.FileIntegrityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 从网络文件服务器预加载文件
 */
public class HttpPreloader extends PreloadSource {

    /**
     * Static, so one lock is shared by every HttpPreloader instance even though each instance has
     * its own task list.
     */
    private static final Object TASKS_LOCK = new Object();

    private List<HttpPreloadTask> tasks = new ArrayList<>();

    private String baseUrl;

    public HttpPreloader(String baseUrl, FileHandle root, FileIntegrityManager store) {
        super(root, store);
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void preload(AssetFile[] assets, app.preload.AssetLoadListener listener) {
        if (GameConfig.verbose) {
            Gdx.app.log("PRELOAD", "preload asset files, size:" + assets.length);
        }
        final HttpPreloadTask task = new HttpPreloadTask(this, assets);
        task.setListener(new app.preload.AssetLoadListener() {
            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
                // The caller's listener is notified before the finished task is dropped from the
                // tracking list.
                synchronized (TASKS_LOCK) {
                    tasks.remove(task);
                }
            }

            @Override
            public void onError(String assetPath, Throwable ex) {
                listener.onError(assetPath, ex);
                synchronized (TASKS_LOCK) {
                    tasks.remove(task);
                }
            }
        });
        task.start();
        synchronized (TASKS_LOCK) {
            tasks.add(task);
        }
    }

    @Override
    public void reset() {
        if (GameConfig.verbose) {
            Gdx.app.log("PRELOAD", "stop preload");
        }
        // Tasks that already finished have removed themselves, so only tasks still tracked are
        // cancelled before the list is emptied.
        synchronized (TASKS_LOCK) {
            for (HttpPreloadTask task : tasks) {
                task.cancel();
            }
            tasks.clear();
        }
    }
}
