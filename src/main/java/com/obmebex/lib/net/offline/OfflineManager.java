/*
 * Keeps a tag-keyed map of offline assets stored in one directory and drives their downloads
 * through a pluggable downloader. The constructor scans the directory, rebuilding assets from
 * finished files and from partial .download files that the downloader reports as running. It then
 * installs a listener that moves asset state as events arrive. Each download is written to its
 * file name plus the suffix and renamed to the final name on completion. Queries filter the map by
 * state to list assets or sum their sizes, and removal deletes the final file and notifies the
 * listener.
 */
package com.obmebex.lib.net.offline;

import android.content.Context;
import android.util.Log;

import com.obmebex.lib.net.download.AbstractDownloader;
import com.obmebex.lib.net.download.DownloadListener;
import com.obmebex.lib.net.download.DownloadTask;
import com.obmebex.lib.net.download.ThinDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflineManager {
    private static final String TAG = "OfflineManager";
    private transient AbstractDownloader downloader;
    private String directory;
    /**
     * Insertion-ordered map from tag to asset. An unknown tag yields null, which most asset-taking
     * overloads treat as absent.
     */
    private LinkedHashMap<String, OfflineAsset> assets;
    private transient OfflineListener listener;
    private NameMapper nameMapper;
    /**
     * Marks in-progress files; the finished file has the same name without this suffix.
     */
    public static final String DOWNLOAD_SUFFIX = ".download";

    /**
     * Each tag overload looks the asset up and delegates, passing null on for an unknown tag.
     */
    public boolean removeAsset(String tag) {
        return removeAsset(assets.get(tag));
    }

    public void deleteFile(String tag) {
        deleteFile(assets.get(tag));
    }

    public String getDirectory() {
        return directory;
    }

    public void download(String tag) {
        download(tag, tag);
    }

    public boolean hasFile(String tag) {
        return hasFile(assets.get(tag));
    }

    public LinkedHashMap<String, OfflineAsset> getAssets() {
        return assets;
    }

    public OfflineListener getListener() {
        return listener;
    }

    public File getFile(String tag) {
        return getFile(assets.get(tag));
    }

    public OfflineAsset getAsset(String tag) {
        return assets.get(tag);
    }

    public float getProgress(String tag) {
        // Progress is read from the downloader's task, not from the asset, so it is 0 for any tag
        // the downloader no longer tracks, for instance after ThinDownloader.release clears its
        // maps.
        DownloadTask task = downloader.getTask(tag);

        if (task != null) {
            return task.getProgress();
        } else {
            return 0f;
        }

    }

    public void setAssets(LinkedHashMap<String, OfflineAsset> assets) {
        this.assets = assets;
    }

    public void cancel(String tag) {
        // The downloader is told to cancel first. The asset must exist under the tag, otherwise
        // the state update throws a NullPointerException.
        downloader.cancel(tag);
        assets.get(tag).setState(OfflineAsset.STATE_FAILED);
    }

    public boolean exists2(OfflineAsset asset) {
        return asset != null && getFile(asset).exists();
    }

    public boolean hasFile(OfflineAsset asset) {
        if (asset != null) {
            // The path is the directory, a slash and the mapped file name. getFile, getFilePath
            // and the download target in download() build it the same way, so all of them must
            // change together.
            String filePath = directory + "/" + asset.getFileName();
            File file = new File(filePath);

            if (file.exists()) {
                return true;
            }
        }

        return false;
    }

    public String getFilePath(OfflineAsset asset) {
        if (asset != null) {
            return directory + "/" + asset.getFileName();
        }

        return null;
    }

    public File getFile(OfflineAsset asset) {
        if (asset != null) {
            String filePath = directory + "/" + asset.getFileName();
            return new File(filePath);
        }

        return null;
    }

    /**
     * Here "ready" means pending or still downloading; completed, failed and paused assets are
     * left out.
     */
    public List<OfflineAsset> getReadyAssets() {
        List<OfflineAsset> readyAssets = new ArrayList<OfflineAsset>();
        OfflineAsset[] assets = this.assets.values().toArray(
                new OfflineAsset[0]);

        for (int i = 0; i < assets.length; i++) {
            OfflineAsset asset = assets[i];
            int s = asset.getState();

            if (s == OfflineAsset.STATE_PENDING
                    || s == OfflineAsset.STATE_DOWNLOADING) {
                readyAssets.add(asset);
            }

        }

        return readyAssets;
    }

    public OfflineManager(Context context, String directory) {
        // The default name mapper is DefaultNameMapper and the default downloader is a
        // ThinDownloader; every constructor ends in the four-argument one.
        this(context, directory, new DefaultNameMapper());
    }

    public OfflineManager(Context context, String directory,
            NameMapper nameMapper) {
        this(context, directory, nameMapper, new ThinDownloader());
    }

    public OfflineManager(Context context, String directory,
            AbstractDownloader downloader) {
        this(context, directory, new DefaultNameMapper(), downloader);
    }

    public void setListener(OfflineListener listener) {
        this.listener = listener;
    }

    public void deleteFile(OfflineAsset asset) {
        if (asset != null && getFile(asset).exists()) {
            getFile(asset).delete();
        }
    }

    public void deleteTempFile(OfflineAsset asset) {
        if (asset != null) {
            // For example, directory /d and file a.zip give /d/a.zip.download, the same path that
            // download() passes to the downloader.
            String filePath = directory + "/" + asset.getFileName()
                    + DOWNLOAD_SUFFIX;
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void deleteTempFile(String tag) {
        deleteTempFile(assets.get(tag));
    }

    public boolean hasTempFile(OfflineAsset asset) {
        if (asset != null) {
            String filePath = directory + "/" + asset.getFileName()
                    + DOWNLOAD_SUFFIX;
            File file = new File(filePath);

            if (file.exists()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasTempFile(String tag) {
        return hasTempFile(assets.get(tag));
    }

    public OfflineManager(Context context, String directory,
            NameMapper nameMapper, AbstractDownloader downloader) {
        super();
        // The map is created before the scan so that restored assets can be stored in it.
        assets = new LinkedHashMap<String, OfflineAsset>();
        this.directory = directory;
        this.nameMapper = nameMapper;
        this.downloader = downloader;
        File dir = new File(directory);

        if (!dir.exists()) {
            // mkdirs also creates missing parents; if the directory still cannot be listed,
            // listFiles returns null and the scan is skipped.
            dir.mkdirs();
        }

        File[] files = dir.listFiles();

        if (files != null) {

            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    if (files[i].getName().endsWith(DOWNLOAD_SUFFIX)) {
                        OfflineAsset asset = new OfflineAsset(files[i],
                                nameMapper);
                        // A partial file is kept only when the downloader already has a running
                        // task for its tag. Otherwise removeAsset acts on whatever the map holds
                        // under that tag: nothing, unless a finished file with the same name was
                        // scanned earlier, in which case that file is deleted and its asset
                        // dropped.
                        DownloadTask task = downloader.getTask(asset.getTag());

                        if (task != null
                                && task.getStatus() == DownloadTask.STATUS_RUNNING) {
                            asset.setState(OfflineAsset.STATE_DOWNLOADING);
                            assets.put(asset.getTag(), asset);
                        } else {
                            removeAsset(asset.getTag());
                        }

                    } else {
                        // Any other file is taken as a finished download, with its size taken from the file.
                        OfflineAsset asset = new OfflineAsset(files[i],
                                nameMapper);
                        asset.setState(OfflineAsset.STATE_DOWNLOADED);
                        // lastModified was already copied from the file by the OfflineAsset
                        // constructor.
                        asset.setSize(files[i].length());
                        assets.put(asset.getTag(), asset);
                    }

                }

            }

        }

        // The callbacks below expect an asset under the task's tag and ignore the task if it was
        // removed meanwhile.
        downloader.setListener(new DownloadListener() {

            @Override
            public void onProgress(DownloadTask task, long totalBytes,
                    long downloadedBytes) {
                OfflineAsset asset = assets.get(task.getTag());
                if (asset == null) {
                    return;
                }
                asset.setState(OfflineAsset.STATE_DOWNLOADING);
                // Every progress event replaces the size with the downloader's total, so
                // getTotalSize counts in-flight downloads at their full expected size.
                asset.setSize(totalBytes);

                if (listener != null) {
                    listener.onProgress(task.getTag(), totalBytes,
                            downloadedBytes);
                }

            }

            @Override
            public void onError(DownloadTask task, int errorCode,
                    String errorMessage) {
                OfflineAsset asset = assets.get(task.getTag());
                if (asset == null) {
                    return;
                }
                // Failed assets stay in the map until they are removed.
                asset.setState(OfflineAsset.STATE_FAILED);

                if (listener != null) {
                    listener.onError(task.getTag(), errorCode, errorMessage);
                }

            }

            @Override
            public void onComplete(DownloadTask task) {
                OfflineAsset asset = assets.get(task.getTag());
                if (asset == null) {
                    return;
                }
                // task.getPath() is the suffixed path given in download(), so the rename drops the
                // suffix within the same directory.
                File tempFile = new File(task.getPath());
                File file = getFile(asset);

                // renameTo returns false on failure instead of throwing; the asset is then marked
                // failed, yet the listener still receives onComplete below.
                if (tempFile.renameTo(file)) {
                    asset.setState(OfflineAsset.STATE_DOWNLOADED);
                } else {
                    asset.setState(OfflineAsset.STATE_FAILED);
                }

                // The size stays at the last progress total if one arrived. Otherwise it is read
                // from the final file, and File.length gives 0 if that file is missing.
                if (asset.getSize() == 0) {
                    asset.setSize(getFile(asset).length());
                }

                asset.setLastModified(tempFile.lastModified());

                if (listener != null) {
                    listener.onComplete(task.getTag());
                }

            }

        });
    }

    public void download(String tag, String url) {
        OfflineAsset asset = new OfflineAsset(tag, nameMapper);
        // This replaces any existing asset under the tag with a new pending one; the final file
        // appears only after onComplete renames the temporary file.
        assets.put(tag, asset);
        downloader.enqueue(tag, url, directory + "/" + asset.getFileName()
                + DOWNLOAD_SUFFIX);
    }

    public List<OfflineAsset> getCompletedAssets() {
        List completedAssets = new ArrayList();
        OfflineAsset[] assets = this.assets.values().toArray(
                new OfflineAsset[0]);

        for (int i = 0; i < assets.length; i++) {
            OfflineAsset asset = assets[i];

            if (asset.getState() == OfflineAsset.STATE_DOWNLOADED) {
                completedAssets.add(asset);
            }

        }

        // Sorted oldest first by lastModified.
        sortAssets(completedAssets);
        return completedAssets;
    }

    public String getFilePath(String tag) {
        return getFilePath(assets.get(tag));
    }

    public boolean removeAsset(OfflineAsset asset) {
        boolean result = false;

        if (asset != null) {
            File file = getFile(asset);

            if (file.exists()) {
                result = file.delete();
            }

            // The entry is removed even when no file existed or the delete failed, so the returned
            // flag reports only whether a file was deleted. The .download temporary file is not
            // touched.
            assets.remove(asset.getTag());
        }

        // The listener hears of every removal of a non-null asset, whatever the delete result.
        if (asset != null && listener != null) {

            listener.onRemoved(asset.getTag());
        }

        return result;
    }

    public List<OfflineAsset> getAllAssets() {
        // A new list, so callers can change it without touching the map; the asset objects are
        // shared.
        return new ArrayList<OfflineAsset>(assets.values());
    }

    public long getTotalSize() {
        long totalSize = 0;
        OfflineAsset[] assets = this.assets.values().toArray(
                new OfflineAsset[0]);

        for (int i = 0; i < assets.length; i++) {
            OfflineAsset asset = assets[i];
            int state = asset.getState();

            // Failed and paused assets are left out, and pending assets still have size 0. For
            // example, a downloaded 100-byte asset plus a downloading one whose last total was 400
            // gives 500.
            if (state == OfflineAsset.STATE_PENDING
                    || state == OfflineAsset.STATE_DOWNLOADING
                    || state == OfflineAsset.STATE_DOWNLOADED) {
                // The logged index is 1-based over all assets, including the ones skipped.
                Log.d(TAG, "offline asset, index:" + (i + 1) + ", size:" + asset.getSize());
                totalSize += assets[i].getSize();
            }

        }

        return totalSize;
    }

    public long getDownloadedSize() {
        long downloadedSize = 0;
        OfflineAsset[] assets = this.assets.values().toArray(
                new OfflineAsset[0]);

        for (int i = 0; i < assets.length; i++) {
            OfflineAsset one = assets[i];

            // Only downloaded assets count, each by its recorded size.
            if (one.getState() == OfflineAsset.STATE_DOWNLOADED) {
                downloadedSize += assets[i].getSize();
            }

        }

        return downloadedSize;
    }

    /**
     * 取消所有下载
     */
    public void cancelAll() {
        // Asset states are not changed here, unlike in cancel(String).
        downloader.cancelAll();
    }

    public void removeAssetAsync(final OfflineAsset asset) {
        // Performs the same steps as removeAsset but on a new thread, so the map change and the
        // listener's onRemoved both happen on that thread, and the delete result is discarded.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                if (asset != null) {
                    File file = getFile(asset);

                    if (file.exists()) {
                        file.delete();
                    }

                    assets.remove(asset.getTag());
                }

                if (asset != null && listener != null) {
                    listener.onRemoved(asset.getTag());
                }

            }

        });
        thread.start();
    }

    public void removeAssetAsync(String tag) {
        removeAssetAsync(assets.get(tag));
    }

    public void removeFailedAssets() {
        // The tags are copied first so that entries can be removed while looping.
        String[] tags = assets.keySet().toArray(new String[0]);

        for (int i = 0; i < tags.length; i++) {
            String tag = tags[i];
            OfflineAsset asset = assets.get(tag);

            if (asset.getState() == OfflineAsset.STATE_FAILED) {
                assets.remove(tag);
                removeAsset(asset.getTag());
            }

        }

    }

    public <T extends OfflineAsset> void sortAssets(List<T> assets) {
        Collections.sort(assets, new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                // Ascending lastModified, oldest first; Long.compare avoids the overflow that
                // subtracting two longs could cause.
                return Long.compare(lhs.getLastModified(), rhs.getLastModified());
            }

        });
    }

}
