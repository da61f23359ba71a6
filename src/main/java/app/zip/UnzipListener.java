/*
 * Callbacks for one archive's extraction: progress percentage, success, failure with an exception,
 * or failure without one.
 */
package app.zip;

public interface UnzipListener {

    void onUnzipped(String path);

    void onProgress(String path, int percentage);

    void onError(String path, Throwable error);

    void onUnzipFailed(String path);
}
