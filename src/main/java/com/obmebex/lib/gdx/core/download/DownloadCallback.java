/*
 * Every event carries the product id, so one callback can tell several downloads apart.
 */
package com.obmebex.lib.gdx.core.download;

/**
 * Follows the download of one product's content, by product id.
 */
public interface DownloadCallback {

    void onFailed(String productId);

    void onStart(String productId);

    void onProgress(String productId, float progress);

    void onComplete(String productId);

    void onCancel(String productId);
}
