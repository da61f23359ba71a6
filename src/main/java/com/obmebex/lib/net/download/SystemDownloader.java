/*
 * Downloader backed by Android's platform DownloadManager. enqueue builds a request limited to
 * Wi-Fi, sets its destination from the configured directory settings, registers the resulting task
 * in both lookup maps and returns it. The destination and Downloads-UI visibility come from
 * setters and affect only requests enqueued after they are called. cancel, cancelAll and release
 * have empty bodies here, and no listener events are raised by this class.
 */
package com.obmebex.lib.net.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class SystemDownloader extends AbstractDownloader {

	private Context context;
	private DownloadManager downloadManager;
	private String destinationDir;
	private boolean inExternalFilesDir;
	private boolean hideInDownloadsUi;

	public SystemDownloader(Context context) {
		super();
		this.context = context;
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		destinationDir = "";
		// Defaults to the app-specific external files area until setDestination chooses otherwise.
		inExternalFilesDir = true;
	}

	public void setDestination(String destinationDir, boolean  inExternalFilesDir) {
		this.destinationDir = destinationDir;
		this.inExternalFilesDir = inExternalFilesDir;
	}

	public void setHideInDownloadsUi(boolean hideInDownloadsUi) {
		this.hideInDownloadsUi = hideInDownloadsUi;
	}

	@Override
	public DownloadTask enqueue(String tag, String url, String filenameToSave) {
		DownloadManager.Request request = new DownloadManager.Request(Uri
				.parse(url));
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		request.setTitle("Example");
		request.setDescription("Downloading a very large zip");

		// The app-specific directory is resolved relative to the context, while the public
		// directory is shared; in both cases the last argument is used as a file name.
		if(inExternalFilesDir) {
			request.setDestinationInExternalFilesDir(context, destinationDir, filenameToSave);
		} else {
			request.setDestinationInExternalPublicDir(destinationDir, filenameToSave);
		}

		if(hideInDownloadsUi) {
			request.setVisibleInDownloadsUi(false);
		}

		// DownloadManager returns a long id, which is narrowed to int to fit DownloadTask and the
		// id map.
		int id = (int) downloadManager.enqueue(request);
		DownloadTask task = new DownloadTask(id, tag, url, filenameToSave);

		tasksById.put(task.getId(), task);
		tasksByTag.put(task.getTag(), task);

		return task;
	}

	@Override
	public void release() {

	}

	@Override
	public void cancel(DownloadTask task) {

	}

	@Override
	public void cancelAll() {

	}

}
