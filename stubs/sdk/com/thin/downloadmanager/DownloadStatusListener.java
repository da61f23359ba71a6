package com.thin.downloadmanager;

/**
 * Stand-in for the ThinDownloadManager library's listener (com.thin.downloadmanager).
 */
public interface DownloadStatusListener {

    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
