/*
 * Mutable record of one download: its numeric id, lookup tag, source URL, target path, progress as
 * set by the downloader, and a status code from the constants below.
 */
package com.obmebex.lib.net.download;

public class DownloadTask {
	private int id;
	private String tag;
	private String url;
	private String path;
	private float progress;
	/**
	 * Starts at 0, which equals STATUS_PENDING, until a downloader changes it.
	 */
	private int status;

	public static final int STATUS_PENDING = 0;
	public static final int STATUS_RUNNING = 1;
	public static final int STATUS_COMPLETED = 2;
	public static final int STATUS_FAILED = 3;

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPath() {
		return path;
	}

	public float getProgress() {
		return progress;
	}

	public int getStatus() {
		return status;
	}

	public int getId() {
		return id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public DownloadTask(int id, String tag, String path) {
		// The tag-only form reuses the tag as the URL, matching AbstractDownloader.download.
		this(id, tag, tag, path);
	}

	public DownloadTask(int id, String tag, String url, String path) {
		super();
		this.id = id;
		this.tag = tag;
		this.url = url;
		this.path = path;
	}

}
