/*
 * Callbacks a download reports through, each keyed by the original, unresolved URL.
 */
package app.download;

public interface DownloadListener {
    void onProgress(String url, long total, long progress);
    void onError(String url, Throwable e);
    void onComplete(String url);
    void onCancel(String url);
}
