/*
 * Installs downloadable content packages, one zip per data source entry. Each zip is fetched from
 * a URL built from the source and key, then unzipped, and an empty marker file records the
 * install. Progress goes to the listener and out as a ProgressEvent on the application thread
 * through postRunnable: download bytes map to 0–0.75 and unzip percent to 0.75–1. The downloading
 * flag is shared state: install and resume set it, cancel and pause clear it, and delayed restarts
 * (offline wait, download error) run only while it is still set. An unzip failure deletes the zip
 * and calls install again.
 */
package app.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.event.object.ProgressEvent;
import com.obmebex.lib.gdx.core.EnvironmentConfig;

import app.download.DownloadListener;
import app.download.DownloadManager;
import app.file.FileUtils;
import app.source.DataSource;
import app.zip.UnzipListener;
import app.zip.UnzipManager;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadContentPlugin implements ContentPlugin {

	public static final String TAG = "DefaultDownloadableContentPlugin";

	/**
	 * The split point of overall progress: download progress is scaled into 0–0.75, and unzip
	 * progress starts at 0.75 and spans the remaining 0.25.
	 */
	private static final float DOWNLOAD_PROGRESS_OFFSET = 0.75f;
	private static final float DOWNLOAD_PROGRESS_SPAN = 0.25f;

	// 下载进度映射：前 5% 放大两倍，之后线性映射
	private static final float SLOW_PROGRESS_THRESHOLD = 0.05f;
	private static final float SLOW_PROGRESS_SCALE = 2f;

	private DataSource[] packages;

	/**
	 * Also read from Timer threads, by the offline wait and RetryTask, to decide whether a delayed
	 * restart still runs.
	 */
	boolean downloading = false;

	private String buildDownloadUrl(DataSource source, String key) {
		String zipName = buildZipName(source, key);
		// E.g. base "b", name "n", key "k" and checksum "c" give ossSiteUrl +
		// "/b/n/package/k-c.zip".
		return EnvironmentConfig.ossSiteUrl + "/" + source.getBaseUrl() + "/" + source.getName() + "/package/" + zipName;
	}

	private String buildZipName(DataSource source, String key) {
		// Key "k" with checksum "c" gives "k-c.zip". The same name is the local file and the last
		// URL segment, so a new checksum means a new file.
		return key + "-" + source.getChecksum(key) + ".zip";
	}

	@Override
	public void cancel() {
		// Cleared first so that pending offline waits and retry tasks find it false and do not
		// restart the download.
		downloading = false;

		if (DownloadManager.getInstance().hasActiveTasks()) {
			if(GameConfig.LOG_DEBUG){
				Gdx.app.log(TAG, "canceling download");
			}

			DownloadManager.getInstance().cancelAll();
		}

		if (UnzipManager.getInstance().isUnzipping()) {
			if(GameConfig.LOG_DEBUG){
				Gdx.app.log(TAG, "cancelling unzip");
			}

			UnzipManager.getInstance().cancel();
		}
	}

	@Override
	public void pause() {
		downloading = false;

		if (DownloadManager.getInstance().hasActiveTasks()) {
			if(GameConfig.LOG_DEBUG){
				Gdx.app.log(TAG, "pausing download");
			}

			DownloadManager.getInstance().pauseAll();
		}
	}

	@Override
	public void resume() {
		downloading = true;

		if (DownloadManager.getInstance().hasActiveTasks()) {
			if(GameConfig.LOG_DEBUG){
				Gdx.app.log(TAG, "resuming download");
			}

			DownloadManager.getInstance().resumeAll();
		}
	}

	final void unzipPackage(final DataSource source, final String key, final ContentPluginListener listener) {
		// The resolved key names the zip and the marker. The original key is what gets passed back
		// to install on error, and install resolves it again.
		final String resolvedKey = source.resolveUrl(key);

		UnzipListener unzipListener = new UnzipListener() {
			@Override
			public void onUnzipped(String filePath) {
				if(GameConfig.LOG_DEBUG){
					Gdx.app.log(TAG, "unzip complete");
				}

				downloading = false;

				try {
					String marker = buildMarkerName(source, resolvedKey);
					// The marker's existence is what isInstalled checks. createNewFile returns
					// false, without throwing, if the marker already exists.
					Gdx.files.local(marker).file().createNewFile();

					// 删除zip文件
					new File(filePath).delete();

					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (listener != null) {
								listener.onSuccess();
							}

							// 事件
							ServiceLocator.propertyBag.dispatch(new DLCInstallEvent());
						}
					});

				} catch (IOException e) {
					// A failure to write the marker takes the same path as an unzip error: the zip
					// is deleted and the package is installed again.
					onError(filePath, e);
				}
			}

			@Override
			public void onUnzipFailed(String filePath) {
				if(GameConfig.LOG_DEBUG){
					Gdx.app.log(TAG, "unzip canceled");
				}

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (listener != null) {
							listener.onCancel();
						}

						// 事件
						ServiceLocator.propertyBag.dispatch(new DLCInstallEvent(new DLCInstallEvent.DLCInstallCancelledException()));
					}
				});

			}

			@Override
			public void onError(String filePath, Throwable e) {
				if(GameConfig.LOG_ERROR){
					Gdx.app.log(TAG, "unzip failed");
				}

				ServiceLocator.themeManager.showMessage("文件解压缩失败");

				// The zip is deleted before reinstalling, so install finds no zip and downloads it
				// again instead of unzipping the same file.
				deleteZip(source, resolvedKey);

				// 重新尝试下载
				install(source.getBaseUrl(), key, listener);
			}

			@Override
			public void onProgress(String filePath, final int progress) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						// Unzip progress arrives as a percent, e.g. 40 maps to 0.75 + 0.4 × 0.25 =
						// 0.85.
						float val = mapDownloadProgress(progress);
						if (listener != null) {
							listener.onProgress(val);
						}

						// 事件
						ServiceLocator.propertyBag.dispatch(new ProgressEvent(val));
					}
				});
			}
		};

		String zipName = buildZipName(source, resolvedKey);
		// Absolute path of the same local file that install checks; a slash is added only when the
		// storage path lacks one.
		String filePath = Gdx.files.getLocalStoragePath() + (Gdx.files.getLocalStoragePath().endsWith("/") ? "" : "/") + zipName;

		UnzipManager.getInstance().unzip(filePath, unzipListener);
	}

	/**
	 * 判断指定课程是否已安装
	 */
	@Override
	public boolean isInstalled(String baseUrl, String key) {
		DataSource source = ServiceLocator.textStore.find(baseUrl);
		final String resolvedKey = source.resolveUrl(key);

		// An entry the source does not have counts as installed, so callers see nothing to
		// download.
		if(!source.hasEntry(key)){
			// 不存在的数据
			return true;
		}

		String marker = buildMarkerName(source, resolvedKey);
		if(FileUtils.exists(Gdx.files.local(marker))){
			// 安装标识存在
			return true;
		}
		return false;
	}

	private String buildMarkerName(DataSource source, String key){
		// For the "academy" app the base URL is a prefix, e.g. base "b", key "k" and checksum "c"
		// give "b-k-c.marker.txt"; otherwise it is "k-c.marker.txt".
		if (DisplayConfig.appName.equals("academy")) {
			return source.getBaseUrl() + "-" + key + "-" + source.getChecksum(key) + ".marker.txt";
		} else {
			return key + "-" + source.getChecksum(key) + ".marker.txt";
		}
	}

	/**
	 * 安装课程
	 */
	@Override
	public void install(String baseUrl, String key, final ContentPluginListener listener) {
		DataSource source = ServiceLocator.textStore.find(baseUrl);
		final String resolvedKey = source.resolveUrl(key);

		if (downloading) {
			// cancel stops every active download and any unzip, not only the previous package.
			cancel();
		}

		downloading = true;

		String zip = buildZipName(source, resolvedKey);
		// An existing zip skips the download and is unzipped directly.
		if (FileUtils.exists(Gdx.files.local(zip))) {
			// zip已存在，直接解压缩
			unzipPackage(source, key, listener);
		} else {
			// 需要下载
			startDownload(source, key, listener);
		}
	}

	private void deleteZip(DataSource source, String key) {
		String zipPath = buildZipName(source, key);
		if (FileUtils.exists(Gdx.files.local(zipPath))) {
			Gdx.files.local(zipPath).delete();
		}
	}

	private void startDownload(final DataSource source, final String key, final ContentPluginListener listener) {
		String resolvedKey = source.resolveUrl(key);

		// 如果当前没有处于连接网络的状态，延迟5秒
		NetworkConnection networkConnection = ServiceLocator.networkConnection;
		// While offline, the check repeats every 5000 ms on a new Timer thread until connected or
		// until the flag is cleared. With no network object at all, the download starts at once.
		if (networkConnection != null && !networkConnection.isConnected()) {
			new Timer().schedule(new TimerTask() {

				@Override
				public void run() {
					if (downloading) {
						// 延迟之后判断如果还处于downloading状态就启动下载
						startDownload(source, key, listener);
					}
				}

			}, 5000);
		} else {
			PackageDownloadListener downloadListener = new PackageDownloadListener(this, listener, source, key);

			String localPath = buildZipName(source, resolvedKey);
			String downloadUrl = buildDownloadUrl(source, resolvedKey);
			if(GameConfig.LOG_DEBUG){
				Gdx.app.log(TAG, "download url:" + downloadUrl);
			}

			// An existing task for the same URL is cancelled before enqueuing, so only one task
			// writes the zip.
			if (DownloadManager.getInstance().containsTask(downloadUrl)) {
				// 已经存在下载任务，先取消
				DownloadManager.getInstance().cancel(downloadUrl);
			}

			DownloadManager.getInstance().enqueue(downloadUrl, localPath, downloadListener);
		}
	}

	 class PackageDownloadListener implements DownloadListener {

		final DownloadContentPlugin plugin;

		final ContentPluginListener listener;

		final DataSource source;

		final String key;

		PackageDownloadListener(DownloadContentPlugin plugin, ContentPluginListener listener, DataSource source, String key) {
			this.plugin = plugin;
			this.listener = listener;
			this.source = source;
			this.key = key;
		}

		@Override
		public void onComplete(String url) {
			if(GameConfig.LOG_DEBUG) {
				Gdx.app.log(TAG, "download complete");
			}

			// Posts 0.75, the end of the download range, before unzipping starts.
			Gdx.app.postRunnable(new InitialProgressRunnable(this));

			plugin.unzipPackage(source, key, listener);
		}

		@Override
		public void onCancel(String url) {
			if(GameConfig.LOG_DEBUG) {
				Gdx.app.log(TAG, "download canceled");
			}

			Gdx.app.postRunnable(new CancelRunnable(this));
		}

		@Override
		public void onError(String url, Throwable e) {
			if(GameConfig.LOG_ERROR) {
				Gdx.app.log(TAG, "download failed");
			}

			Timer timer = new Timer();
			TimerTask timerTask = new RetryTask(this);
			// Retries after 500 ms on a new Timer thread, and only while the flag is still set.
			timer.schedule(timerTask, 500);
		}

		@Override
		public void onProgress(String url, long total, long current) {
			Gdx.app.postRunnable(new ProgressRunnable(this, total, current));
		}

		class InitialProgressRunnable implements Runnable {

			final PackageDownloadListener owner;

			InitialProgressRunnable(PackageDownloadListener owner){
				this.owner = owner;
			}

			@Override
			public void run() {
				if (owner.listener != null) {
					owner.listener.onProgress(0.75f);
				}

				// 事件
				ServiceLocator.propertyBag.dispatch(new ProgressEvent(0.75f));
			}
		}

		class CancelRunnable implements Runnable {

			final PackageDownloadListener owner;

			CancelRunnable(PackageDownloadListener owner) {
				this.owner = owner;
			}

			@Override
			public void run() {
				if (owner.listener != null) {
					owner.listener.onCancel();
				}

				// 事件
				ServiceLocator.propertyBag.dispatch(new DLCInstallEvent(new DLCInstallEvent.DLCInstallCancelledException()));
			}
		}

		class ProgressRunnable implements Runnable {

			final PackageDownloadListener owner;

			final long total;
			final long current;

			ProgressRunnable(PackageDownloadListener owner, long total, long current) {
				this.owner = owner;
				this.total = total;
				this.current = current;
			}

			@Override
			public void run() {
				// current/total is a float fraction. A total of 0 gives NaN or Infinity, which is
				// passed on unchanged.
				float val = owner.plugin.mapUnzipProgress((float) current / total);

				if (owner.listener != null) {
					owner.listener.onProgress(val);
				}

				// 事件
				ServiceLocator.propertyBag.dispatch(new ProgressEvent(val));
			}
		}

		/**
		 * 延迟之后重新尝试
		 */
		class RetryTask extends TimerTask {
			final PackageDownloadListener owner;

			RetryTask(PackageDownloadListener owner){
				this.owner = owner;
			}
			@Override
			public void run() {
				if (owner.plugin.downloading) {
					// 延迟之后判断如果还处于downloading状态就重新启动下载
					owner.plugin.startDownload(owner.source, owner.key, owner.listener);
				}
			}
		}
	}

	final float mapUnzipProgress(float progress) {
		float unzipProgress;
		// The first 5% is doubled, and the rest rises with slope 1 − 2 × 0.05 = 0.9. E.g. 0.03
		// becomes 0.06, 0.5 becomes 0.1 + 0.45 × 0.9 = 0.505 and 1 becomes 0.955. After the
		// scaling below these are 0.045, 0.379 and about 0.716, and onComplete then posts 0.75.
		if (progress < SLOW_PROGRESS_THRESHOLD) {
			unzipProgress = progress * SLOW_PROGRESS_SCALE;
		} else {
			unzipProgress = SLOW_PROGRESS_THRESHOLD * SLOW_PROGRESS_SCALE + (progress - SLOW_PROGRESS_THRESHOLD) * (1 - SLOW_PROGRESS_SCALE * SLOW_PROGRESS_THRESHOLD);
		}

		// 缩放到 0 ~ 75%
		unzipProgress *= DOWNLOAD_PROGRESS_OFFSET;

		return unzipProgress;
	}

	private float mapDownloadProgress(float progress) {
		progress = progress / 100;

		// 0.75 + (0-100 / 100 * 0.25)
		progress = DOWNLOAD_PROGRESS_OFFSET + progress * DOWNLOAD_PROGRESS_SPAN;

		return progress;
	}
}
