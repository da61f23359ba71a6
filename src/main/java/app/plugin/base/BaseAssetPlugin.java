/*
 * Holds the asset preloader a plugin host uses and reports whether assets are ready. The preloader
 * starts as a no-op instance and is replaced through setResourceLoader, and isReady turns true
 * only after that. preloadAssets hands the file list to the current preloader and wraps the
 * caller's listener, so each progress, success and error callback can be logged before it is
 * forwarded. isLoaded and areAssetsLoaded ask the same preloader whether each path is available.
 */
package app.plugin.base;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetFile;

import app.plugin.GamePluginHost;
import app.preload.AssetLoadListener;
import app.preload.AssetPreloader;
import app.preload.NoOpAssetPreloader;
import app.ui.dialog.Overlay;

public abstract class BaseAssetPlugin implements GamePluginHost {

    /**
     * Starts as a no-op preloader so calls never reach a null loader before a real one is set;
     * isReady checks for exactly this type.
     */
    protected AssetPreloader assetLoader = new NoOpAssetPreloader();

    private Overlay loadingScreen;

    @Override
    public Overlay getLoadingScreen() {
        // Built on the first request and reused after that.
        if (loadingScreen == null) {
            loadingScreen = createScreen();
        }
        return loadingScreen;
    }

    @Override
    public void setResourceLoader(AssetPreloader assetLoader) {
        this.assetLoader = assetLoader;
    }

    @Override
    public boolean isReady() {
        // True for any loader except a NoOpAssetPreloader, so setting a no-op instance again makes
        // this false again.
        return !(assetLoader instanceof NoOpAssetPreloader);
    }

    @Override
    public AssetPreloader getResourceLoader() {
        return assetLoader;
    }

    @Override
    public void preloadAssets(AssetFile[] preloadAssets, final AssetLoadListener loadListener) {
        if (GameConfig.verbosePreload) {
            Gdx.app.log("PRELOAD", "preload asset files, size:" + (preloadAssets != null ? preloadAssets.length : 0));
        }
        // Progress arrives as a fraction and is logged scaled by 100, so 0.25 shows as 25.0. A
        // null listener still lets the load run; it only skips forwarding.
        assetLoader.preload(preloadAssets, new AssetLoadListener() {
            @Override
            public void onProgress(float progress) {
                if (GameConfig.verbosePreload) {
                    Gdx.app.log("PRELOAD", "preload progress, progress:" + 100f * progress);
                }
                if (loadListener != null) {
                    loadListener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess() {
                if (GameConfig.verbosePreload) {
                    Gdx.app.log("PRELOAD", "preload success");
                }
                if (loadListener != null) {
                    loadListener.onSuccess();
                }
            }

            @Override
            public void onError(String path, Throwable ex) {
                if (GameConfig.verbosePreload) {
                    Gdx.app.log("PRELOAD", "preload failure, path:" + path);
                }
                if (loadListener != null) {
                    loadListener.onError(path, ex);
                }
            }
        });
    }

    @Override
    public void initialize() {
        assetLoader.reset();
    }

    /**
     * 判断有指定资源是否已预加载.
     */
    public boolean isLoaded(String atlas, AssetFile[] preloadAssets) {
        // A null atlas skips the atlas check and a null asset array counts as loaded, so
        // isLoaded(null, null) returns true.
        if (atlas != null && !assetLoader.isAvailable(atlas)) {
            return false;
        }
        return preloadAssets == null || areAssetsLoaded(preloadAssets);
    }

    public boolean areAssetsLoaded(AssetFile[] preloadAssets) {
        // The array must not be null here; an empty array returns true.
        for (AssetFile resource : preloadAssets) {
            if (!assetLoader.isAvailable(resource.path)) {
                return false;
            }
        }
        return true;
    }

}
