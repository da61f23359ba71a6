/*
 * Callbacks a downloader uses to report a task's progress, failure or completion.
 */
package com.obmebex.lib.net.download;

public interface DownloadListener {
    void onComplete(DownloadTask task);
    void onError(DownloadTask task, int errorCode, String message);
    void onProgress(DownloadTask task, long totalBytes, long downloadedBytes);
}
