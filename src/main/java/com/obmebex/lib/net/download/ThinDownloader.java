/*
 * Downloader built on the ThinDownloadManager library. enqueue creates a high-priority request
 * with the default retry policy, and its status callbacks look the task up by id, update its
 * status or progress, then forward the event to the listener. The task is put into the maps only
 * after add returns its id, so a callback finds it only if it runs after that registration.
 * release clears both maps before releasing the library manager.
 */
package com.obmebex.lib.net.download;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;

@SuppressLint("UseSparseArrays")
public class ThinDownloader extends AbstractDownloader {

	private ThinDownloadManager downloader;

	public ThinDownloader() {
		super();
		downloader = new ThinDownloadManager();
	}

	@Override
	public DownloadTask enqueue(String tag, String url,
			final String filenameToSave) {
		Uri downloadUri = Uri.parse(url);
		Uri destinationUri = Uri
				.parse(Uri.encode(filenameToSave));

		DownloadRequest request = new DownloadRequest(downloadUri)
				.setRetryPolicy(new DefaultRetryPolicy())
				.setDestinationURI(destinationUri)
				.setPriority(DownloadRequest.Priority.HIGH)
				.setDownloadListener(new DownloadStatusListener() {

					@Override
					public void onProgress(int id, long totalBytes,
							long downloadedBytes, int progress) {
						DownloadTask task = tasksById.get(id);
						task.setStatus(DownloadTask.STATUS_RUNNING);
						// Stored as a fraction of the whole: for example, 250 of 1000 bytes gives
						// 0.25. The library's own percentage argument is ignored. When totalBytes
						// is 0, float division yields NaN or infinity rather than throwing.
						task.setProgress((float)downloadedBytes/(float)totalBytes);
						if (listener != null) {
							listener.onProgress(task, totalBytes,
									downloadedBytes);
						}
					}

					@Override
					public void onDownloadFailed(int id, int errorCode,
							String errorMessage) {
						DownloadTask task = tasksById.get(id);
						// Failure only changes the status; the task stays in both maps.
						task.setStatus(DownloadTask.STATUS_FAILED);
						if (listener != null) {
                            listener.onError(task, errorCode, errorMessage);
                        }
					}

					@Override
					public void onDownloadComplete(int id) {
						DownloadTask task = tasksById.get(id);
						task.setStatus(DownloadTask.STATUS_COMPLETED);
						if (listener != null) {
							listener.onComplete(task);
						}
					}
				});

		int id = this.downloader.add(request);
		DownloadTask task = new DownloadTask(id, tag, url, filenameToSave);

		tasksById.put(task.getId(), task);
		tasksByTag.put(task.getTag(), task);

		return task;
	}

	@Override
	public void release() {
		tasksByTag.clear();
		tasksById.clear();
		downloader.release();
	}

	@Override
	public void cancel(DownloadTask task) {
		// Requires a non-null task, because getId is called on it.
		downloader.cancel(task.getId());
	}

	@Override
	public void cancelAll() {
		downloader.cancelAll();
	}

}
