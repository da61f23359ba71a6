/*
 * Both methods receive the asset path, so one callback can track several assets.
 */
package com.obmebex.gdx.game.callback;

/**
 * Told when an asset queued for async loading has arrived, or could not be loaded.
 */
public interface AssetCallback {

    public void onLoaded(String path);

    public void onFailed(String path);

}
