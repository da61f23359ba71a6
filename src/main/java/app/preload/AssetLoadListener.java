/*
 * Receives a preload's progress steps, the failing path with its cause, or success.
 */
package app.preload;

public interface AssetLoadListener {
    void onProgress(float delta);
    void onError(String path, Throwable t);
    void onSuccess();
}
