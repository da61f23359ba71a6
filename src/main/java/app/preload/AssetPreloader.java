package app.preload;

import com.obmebex.gdx.jade.AssetFile;

/**
 * Strategy for preparing assets before use and for answering whether a path is usable.
 */
public interface AssetPreloader {
    public void preload(AssetFile[] assetsToPreload, AssetLoadListener listener);

    public void reset();

    public boolean isAvailable(String path);
}
