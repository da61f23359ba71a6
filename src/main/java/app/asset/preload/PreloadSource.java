/*
 * Holds the writable root directory and the FileIntegrityManager that preload tasks and download
 * callbacks read through its getters.
 */
package app.asset.preload;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.jade.AssetPaths;

import app.file.FileIntegrityManager;
import app.preload.AssetPreloader;

/**
 * 写包预加载资源源
 *
 */
public abstract class PreloadSource implements AssetPreloader {

    private FileHandle root;
    private FileIntegrityManager store;

    public PreloadSource(FileHandle root, FileIntegrityManager store) {
        this.root = root;
        this.store = store;
    }

    /**
     * An internal asset counts as present outright. Otherwise the copy under root must pass the
     * store's checksum check, which is keyed by the unresolved path.
     */
    @Override
    public boolean isAvailable(String path) {
        String resolvedPath = AssetPaths.resolvePath(path);
        if (Gdx.files.internal(resolvedPath).exists()) {
            return true;
        }

        FileHandle assetFile = root.child(resolvedPath);
        return store.isChecksumValid(path, assetFile);
    }

    public FileIntegrityManager getStore() {
        return store;
    }

    public FileHandle getRoot() {
        return root;
    }

}
