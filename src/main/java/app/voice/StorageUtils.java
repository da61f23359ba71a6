/*
 * Chooses directories for cache and app files, preferring external storage volumes and falling
 * back to internal app storage when none is usable. It also exposes the public DCIM and Downloads
 * directories. getStorageDirectory picks the largest usable external files directory. On
 * single-volume devices it also probes fixed mount points, building an
 * Android/data/<package>/files path there through buildPath. getInstance returns one lazily
 * created instance.
 */
package app.voice;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import java.io.File;

import app.context.AppContext;

public class StorageUtils {
    private static StorageUtils instance;

    public static StorageUtils getInstance() {
        if (instance == null) {
            instance = new StorageUtils();
        }
        return instance;
    }

    public File getCacheDirectory() {
        File[] dirs = ContextCompat.getExternalCacheDirs(AppContext.getApplication());
        // Scans from the last entry backward, so a secondary volume, when present, wins over the
        // primary. Null entries are skipped, and internal cache is used when every entry is null.
        for (int pos = dirs.length-1; pos >= 0; pos--) {
            if (dirs[pos] != null) {
                return dirs[pos];
            }
        }
        return AppContext.getApplication().getCacheDir();
    }

    private static final String ANDROID_DIR_NAME = "Android";
    private static final String DATA_DIR_NAME = "data";
    private static final String OBB_DIR_NAME = "obb";
    private static final String FILES_DIR_NAME = "files";
    private static final String CACHE_DIR_NAME = "cache";

    /**
     * Null segments are skipped, and a null base is replaced by the first segment. For example,
     * base "x" with segments "Android" and "data" gives "x/Android/data".
     */
    private static File buildPath(File base, String... segments) {
        File cur = base;
        for (String segment : segments) {
            if (cur == null) {
                cur = new File(segment);
            } else if (segment != null) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean isNonRemovable(File dirObj){
        return !Environment.isExternalStorageRemovable(dirObj);
    }

    public File getDcimDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    public File getDownloadsDirectory() {
        // The public Downloads directory is created if missing before it is returned.
        File ret = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!ret.exists()) {
            ret.mkdirs();
        }
        return ret;
    }

    public File getStorageDirectory() {
        Application app = AppContext.getApplication();
        File storageDir = null;
        File[] storageDirs = ContextCompat.getExternalFilesDirs(app, null);
        long dirSize = 0;
        // Keeps the directory with the largest total space among those that exist and report free
        // space. Because the comparison is strict and the scan runs backward, a tie keeps the
        // higher-indexed directory.
        for (int pos = storageDirs.length-1; pos >= 0; pos--) {
            if (storageDirs[pos] != null && storageDirs[pos].exists()
                && storageDirs[pos].getFreeSpace() != 0 && storageDirs[pos].getTotalSpace() > dirSize) {
                storageDir = storageDirs[pos];
                dirSize = storageDirs[pos].getTotalSpace();
            }
        }
        // With only one reported volume, a fixed candidate that exists and has more total space
        // replaces the choice, provided its files directory exists or can be created.
        if (storageDirs.length == 1) {
            String[] extCandidates = {"/storage/sdcard0", "/storage/sdcard1", "/mnt/extSdCard"};
            for (String dirStr : extCandidates) {
                File maybeExt = new File(dirStr);
                if (maybeExt.exists() && maybeExt.getTotalSpace() > dirSize) {
                    File ret = buildPath(maybeExt, ANDROID_DIR_NAME, DATA_DIR_NAME, AppContext.getApplication().getPackageName(), FILES_DIR_NAME);
                    if (ret.exists() || ret.mkdirs()) {
                        storageDir = ret;
                    }
                }
            }
        }
        // Internal app files storage is the fallback when no external choice was made.
        if (storageDir == null ) {
            storageDir = AppContext.getApplication().getFilesDir();
        }
        return storageDir;
    }
}
