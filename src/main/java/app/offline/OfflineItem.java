/*
 * Tracks one offline resource: its key, its local file name derived through a NameMapper, its
 * size, modification time and a state code. An item is built either for a new key or from a file
 * already in the manager's root, where a ".download" suffix marks an unfinished transfer. download
 * wraps the caller's listener so DownloadManager callbacks first update this item's state, size
 * and time, then reach that listener and the OfflineManager's listener. Paths are the manager root
 * plus "/" plus fileName, local to Gdx, with the partial file at that path plus ".download".
 */
package app.offline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import app.file.FileUtils;
import app.download.DownloadListener;
import app.download.DownloadManager;
import app.download.ResponseValidator;
import app.download.DownloadTask;
import app.download.UrlResolver;

/**
 * 离线资源
 */
public class OfflineItem {

	public final static int STATE_IDLE = 0;
	public final static int STATE_DOWNLOADING = 1;
	public final static int STATE_PAUSED = 2;
	/** 下载完成 */
	public final static int STATE_DONE = 3;
	/** 下载失败 */
	public final static int STATE_FAILED = 4;
	/** 被删除了 */
	public final static int STATE_DELETED = 5;

	private OfflineManager manager;
	/** 资源原始路径，用于获取key */
	private String key;
	/** 资源实际下载路径，可能和key不同 */
	private UrlResolver options;
	/** 文件名，由key生成 */
	private String fileName;
	/** 文件大小 */
	private long size;
	/** 最后更新时间 */
	private long lastModified;
	/** 状态 */
	private int state;

	private ResponseValidator namer;

	protected OfflineItem(OfflineManager manager, String key, NameMapper namer, UrlResolver options) {
		this.manager = manager;
		// size and lastModified stay 0 here until a progress or completion callback sets them.
		this.key = key;
		// 生成fineName
		this.fileName = namer.toFileName(key);
		this.options = options;

		this.state = STATE_IDLE;
	}

	protected OfflineItem(OfflineManager manager, FileHandle file, NameMapper namer, UrlResolver options) {
		this.manager = manager;
		this.options = options;

		String filename = file.name();
		if (filename.endsWith(".download")) {
			// Example: a file "abc.download" gives fileName "abc", and the key is recovered from
			// that through namer.toKey.
			this.fileName = filename.substring(0, filename.length() - ".download".length());
			this.key = namer.toKey(fileName);

			DownloadTask task = DownloadManager.getInstance().getTask(this.key);
			// A partial file counts as downloading only while DownloadManager still runs a task
			// under the same key; otherwise it is IDLE and so shows up in getPendingItems.
			if (task != null && task.isRunning()) {
				this.state = STATE_DOWNLOADING;
			} else {
				this.state = STATE_IDLE;
			}

		} else {
			this.fileName = filename;
			this.key = namer.toKey(this.fileName);

			// Size is not read from the file here, so items loaded this way add 0 to the manager's
			// size totals.
			this.state = STATE_DONE;
		}
		this.lastModified = file.lastModified();
	}

	/** 开始下载 */
	public void startDownload() {
		download(null);
	}

	/** 开始下载 */
	public void download(final DownloadListener listener) {
		DownloadListener l = new DownloadListener() {
			@Override
			public void onProgress(String url, long currentSize, long totalSize) {
				// Every progress callback overwrites size with the bytes received so far.
				setState(STATE_DOWNLOADING);
				size = currentSize;

				if (listener != null) {
					listener.onProgress(url, currentSize, totalSize);
				}
				if (manager.getListener() != null) {
					manager.getListener().onProgress(OfflineItem.this, currentSize, totalSize);
				}
			}

			@Override
			public void onCancel(String url) {
				setState(STATE_PAUSED);
				if (listener != null) {
					listener.onCancel(url);
				}
			}

			@Override
			public void onError(String url, Throwable e) {
				setState(STATE_FAILED);
				if (listener != null) {
					listener.onError(url, e);
				}
				if (manager.getListener() != null) {
					manager.getListener().onFailed(OfflineItem.this, e);
				}
			}

			@Override
			public void onComplete(final String url) {
				FileHandle file = getFile();

				setState(STATE_DONE);
				// 因为已经是下载完成状态，所以更新一次
				if (getSize() == 0) {
					// If no progress callback ever arrived, size is still 0, so the finished
					// file's length is used instead.
					size = file.length();
				}
				lastModified = file.lastModified();

				if (listener != null) {
					listener.onComplete(url);
				}

				if (manager.getListener() != null) {
					manager.getListener().onCompleted(OfflineItem.this);
				}
			}
		};

		// 先停下
		if (isDownloading()) {
			// Only a DOWNLOADING item is cancelled first; paused, failed or done items go straight
			// to enqueue.
			pause();
		}

		// namer here is the ResponseValidator field, null unless setNamer was called, and the
		// target is the final path, not the ".download" one.
		DownloadManager.getInstance().enqueue(key, getPath(), options, namer, l);
	}

	/** 停止 */
	public void pause() {
		// With no task under this key, nothing changes, not even the state.
		if (DownloadManager.getInstance().containsTask(key)) {
			DownloadManager.getInstance().cancel(key);

			setState(STATE_PAUSED);
		}
	}

	/** 删除 */
	public boolean delete() {
		boolean success = false;

		FileHandle file = getFile();
		if (FileUtils.exists(file)) {
			success = file.delete();
		}

		file = getDownloadFile();
		if (FileUtils.exists(file)) {
			// success holds the result of the last delete tried, so when both files exist the
			// partial file's result wins, and it stays false when neither exists.
			success = file.delete();
		}

		// The item leaves the manager's map before listeners hear of it, so onDeleted sees it
		// already removed.
		manager.getItems().remove(key);
		if (manager.getListener() != null) {
			manager.getListener().onDeleted(OfflineItem.this);
		}

		setState(STATE_DELETED);

		return success;
	}

	public void deleteAsync() {
		// onDeleted then runs on this new thread, not the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				delete();
			}
		}).start();
	}

	public ResponseValidator getNamer () {
		return namer;
	}

	public void setNamer (ResponseValidator namer) {
		this.namer = namer;
	}

	/** 指向 */
	public FileHandle getFile() {
		String path = getPath();
		return Gdx.files.local(path);
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getFileName() {
		return fileName;
	}

	public long getLastModified() {
		return lastModified;
	}

	public FileHandle getDownloadFile() {
		String path = getPath() + ".download";
		return Gdx.files.local(path);
	}

	public String getPath() {
		return manager.getRootPath() + "/" + getFileName();
	}

	public long getSize() {
		return size;
	}

	public int getState() {
		return state;
	}

	public String getKey() {
		return key;
	}

	/** 文件是否已存在 */
	public boolean isDownloaded() {
		// Looks only at the final file on disk, whereas isComplete looks at the state, and the two
		// can disagree.
		if (FileUtils.exists(getFile())) {
			return true;
		}
		return false;
	}

	/** 临时下载文件是否存在 */
	public boolean hasDownloadFile() {
		if (FileUtils.exists(getDownloadFile())) {
			return true;
		}
		return false;
	}

	public boolean isComplete() {
		return state == STATE_DONE;
	}

	/** 是否正在下载 */
	public boolean isDownloading() {
		return state == STATE_DOWNLOADING;
	}

}
