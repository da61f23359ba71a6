package com.obmebex.lib.net.offline;

/**
 * Reports by tag and not by task, as OfflineManager does.
 */
public interface OfflineListener {
    void onComplete(String tag);
    void onError(String tag, int errorCode, String message);
    void onProgress(String tag, long totalBytes, long downloadedBytes);
    void onRemoved(String tag);
}
