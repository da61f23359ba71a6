/*
 * Asks Android's StatFs about the file system of a path and turns its block counts into bytes.
 */
package common.util.io.disk;

import android.os.StatFs;

/**
 * Free space on the file system that holds a path.
 */
public class StorageUtils {

    /**
     * Bytes available to the app on the file system of the path; 0 where the path can't be read.
     */
    public static long getAvailableBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            // Blocks times block size in long arithmetic, e.g. 1000 free blocks of 4096 bytes give
            // 4,096,000; StatFs rejects a bad path with IllegalArgumentException, hence the catch.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
