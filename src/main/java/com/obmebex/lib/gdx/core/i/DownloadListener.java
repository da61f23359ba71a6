/*
 * Callbacks that report a download's start, progress, completion, failure or cancellation, each
 * identified by its key name.
 */
package com.obmebex.lib.gdx.core.i;

public interface DownloadListener {

    void onStart(String keyName);

    void onProgress(String keyName, float progress);

    void onComplete(String keyName);

    void onFailed(String keyName);

    void onCancel(String keyName);
}
