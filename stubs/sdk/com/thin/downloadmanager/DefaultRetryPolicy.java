package com.thin.downloadmanager;

/**
 * Stand-in for the ThinDownloadManager library's retry policy (com.thin.downloadmanager): the
 * stand-in manager tries each request once.
 */
public class DefaultRetryPolicy {
}
