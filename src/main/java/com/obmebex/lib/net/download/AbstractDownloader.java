/*
 * Base class for downloaders. Each subclass enqueues a URL, and it must register every task it
 * returns in both lookup maps so that lookups by id and by tag work. A single listener, set
 * through setListener, receives progress, error and completion events for all tasks. The tag-based
 * cancel and download methods are thin wrappers over the abstract ones.
 */
package com.obmebex.lib.net.download;

import java.util.HashMap;

public abstract class AbstractDownloader {

    public static final int ERROR_NETWORK = 1002;
    public static final int ERROR_STORAGE = 1004;
    public static final int ERROR_HTTP = 1008;
    public static final int ERROR_CANCELLED = 1009;

    /* HashMap<tag, task> */
    protected HashMap<String, DownloadTask> tasksByTag = new HashMap<String, DownloadTask>();

    /* HashMap<id, task> */
    protected HashMap<Integer, DownloadTask> tasksById = new HashMap<Integer, DownloadTask>();

    protected DownloadListener listener;

    public AbstractDownloader() {
    }

    public abstract DownloadTask enqueue(String tag, String url, String pathToSave);

    public abstract void cancelAll();

    public abstract void cancel(DownloadTask task);

    // The tag doubles as the download URL.
    public DownloadTask download(String tag, String pathToSave) {
        return enqueue(tag, tag, pathToSave);
    }

    public void cancel(String tag) {
        // If no task is registered under the tag, null is passed on to the abstract cancel.
        cancel(getTask(tag));
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public abstract void release();

    public DownloadTask getTask(int id) {
        return tasksById.get(id);
    }

    public DownloadTask getTask(String tag) {
        return tasksByTag.get(tag);
    }

}
