/*
 * Copies bundled asset files from one or more source directories into a writable root, running
 * each requested batch as its own PreloadTask. preload wraps the caller's listener so that a task
 * drops out of the live task list once it reports success or an error. reset stops every task
 * still in that list and clears it. Both methods are synchronized on this instance.
 */
package app.asset.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetFile;

import app.file.FileIntegrityManager;
import app.preload.AssetLoadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 资源预加载器
 *
 */
public class AssetPreloader extends PreloadSource {

    private FileHandle[] files;
    /**
     * Tasks not yet finished. A copy-on-write list lets the task callbacks remove entries from
     * their worker thread while reset iterates over the list.
     */
    private List<PreloadTask> tasks;

    public AssetPreloader(FileHandle files, FileHandle root, FileIntegrityManager store) {
        this(new FileHandle[]{files}, root, store);
    }

    /**
     * PreloadTask searches these directories in array order and copies from the first one that
     * holds the path.
     */
    public AssetPreloader(FileHandle[] files, FileHandle root, FileIntegrityManager store) {
        super(root, store);

        this.tasks = new CopyOnWriteArrayList<>();
        this.files = files;
    }

    public FileHandle[] getFiles() {
        return files;
    }

    @Override
    public synchronized void preload(AssetFile[] assets, AssetLoadListener listener) {
        if (GameConfig.debugLog) {
            Gdx.app.log("PRELOAD", "preload asset files, size:" + assets.length);
        }

        PreloadTask task = new PreloadTask(this, assets);
        task.setCallback(new AssetLoadListener() {

            @Override
            public void onProgress(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();

                tasks.remove(task);
            }

            @Override
            public void onError(String path, Throwable error) {
                listener.onError(path, error);

                tasks.remove(task);
            }
        });
        task.start();

        tasks.add(task);
    }

    @Override
    public synchronized void reset() {
        if (GameConfig.debugLog) {
            Gdx.app.log("PRELOAD", "stop preload");
        }

        for (PreloadTask task : tasks) {
            task.stop();
        }
        tasks.clear();
    }

}
