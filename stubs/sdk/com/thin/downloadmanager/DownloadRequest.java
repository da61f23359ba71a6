package com.thin.downloadmanager;

import android.net.Uri;

/**
 * Stand-in for the ThinDownloadManager library's request (com.thin.downloadmanager): a source, a
 * destination and a listener.
 */
public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final Uri uri;
    private Uri destinationUri;
    private DownloadStatusListener listener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    /**
     * Ignored, as is setPriority; ThinDownloadManager retries by the policy and queues requests by
     * priority.
     */
    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    Uri getUri() {
        return uri;
    }

    Uri getDestinationURI() {
        return destinationUri;
    }

    DownloadStatusListener getDownloadListener() {
        return listener;
    }
}
