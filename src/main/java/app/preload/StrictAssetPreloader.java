/*
 * Checks every listed asset up front and reports either an error for the first unavailable path or
 * success. Nothing is loaded or copied.
 */
package app.preload;

import app.file.FileIntegrityManager;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.log.AppRuntimeException;

/**
 * Fails the preload as soon as one of the assets is not available.
 */
public class StrictAssetPreloader implements AssetPreloader {
    private FileIntegrityManager loader;

    public StrictAssetPreloader(FileIntegrityManager loader) {
        this.loader = loader;
    }

    @Override
    public void preload(AssetFile[] assetsToPreload, AssetLoadListener listener) {

        // The scan stops at the first miss, so the listener gets exactly one onError or one
        // onSuccess. An empty array succeeds at once.
        for (AssetFile af : assetsToPreload) {
            if (!isAvailable(af.path)) {
                listener.onError(af.path, new AppRuntimeException("Cannot preload asset with NoPreloader"));
                return;
            }
        }
        listener.onSuccess();
    }

    @Override
    public void reset() {
        // no-op
    }

    @Override
    public boolean isAvailable(String path) {
        // A bundled internal file counts without any checksum; otherwise the local copy must pass
        // the integrity manager's checksum.
        return Gdx.files.internal(path).exists() || loader.isChecksumValid(path, Gdx.files.local(path));
    }
}
