package app.preload;

import app.file.FileIntegrityManager;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.jade.AssetFile;

/**
 * NoOp asset loader does not preload and can be used when we assume all assets
 * will be available during runtime.
 */
public class NoOpAssetPreloader implements AssetPreloader {
    private FileIntegrityManager loader;

    /**
     * Without a manager every path counts as available.
     */
    public NoOpAssetPreloader() {
        // assumes preload assets with no checksum validation
    }

    public NoOpAssetPreloader(FileIntegrityManager loader) {
        this.loader = loader;
    }

    @Override
    public void preload(AssetFile[] assetsToPreload, AssetLoadListener listener) {
        // don't load assets
        listener.onSuccess();
    }

    @Override
    public void reset() {
        // no-op
    }

    @Override
    public boolean isAvailable(String path) {
        // With a manager, only the internal copy is checked against its checksum.
        if (loader == null) return true;
        else return loader.isChecksumValid(path, Gdx.files.internal(path));
    }
}
