/*
 * Loads a table of expected MD5 checksums from a comma-separated file and compares it with hashes
 * computed from files on disk. load must run first, because until then the map is empty and every
 * file counts as unrecorded. isChecksumValid checks a single file. listChangedFiles walks a
 * directory recursively and collects every file that is new or whose hash differs from its
 * recorded value.
 */
package app.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.StringUtils;

import com.obmebex.gdx.util.HashUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理文件完整性
 */
public class FileIntegrityManager {

    private static final String TAG = "FileIntegrityManager";
    private static final boolean DEBUG = false;
    /**
     * Maps a relative path to its recorded checksum. Computed hashes are uppercased and compared
     * case-sensitively, so recorded values only match when they are uppercase.
     */
    private Map<String, String> checksums = new HashMap<>();

    private Map<String, String> loadChecksums(FileHandle root) {
        Map<String, String> result = new HashMap<>();
        BufferedReader reader = root.reader(1024);
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.trim().length() > 0) {
                    // The first field is the path key and the second is the checksum, so
                    // "a.png,X1" stores "a.png" mapped to "X1". A later line with the same path
                    // overwrites the earlier one.
                    String[] kv = line.split(",");
                    result.put(kv[0], kv[1]);
                }
            }
        } catch (IOException ex) {
            // On a read error, the entries parsed up to that point are still returned.
            ExceptionHandler.reportThrowableDebug(ex);
        } finally {
            try {
                reader.close();
            } catch (IOException ex) {
                ExceptionHandler.reportThrowableDebug(ex);
            }
        }
        return result;
    }

    public boolean isChecksumValid(String path, FileHandle handle) {
        if (!handle.exists()) {
            return false;
        }
        // When both config flags are set, any existing file passes without being hashed.
        boolean skip = DisplayConfig.fullscreen && AppConfig.enabled;
        if (skip) {
            return true;
        }
        String checksum = computeChecksum(handle);
        // 文件异常
        if (StringUtils.isEmpty(checksum)) {
            return false;
        }
        String expectedChecksum = getChecksum(path);
        // 没有记录该文件的校验值
        if (StringUtils.isEmpty(expectedChecksum)) {
            return false;
        }
        return StringUtils.equalsNullSafe(checksum, expectedChecksum);
    }

    public boolean hasChecksum(String key) {
        return checksums != null && checksums.containsKey(key);
    }

    public List<FileHandle> listChangedFiles(FileHandle dir) {
        List<FileHandle> fileList = listFiles(dir);
        // The prefix length strips the directory and its slash: for dir "data", the file
        // "data/img/a.png" becomes "img/a.png", the form the keys must have.
        int len = (dir.path() + "/").length();
        List<FileHandle> result = new ArrayList<>();
        for (FileHandle f : fileList) {
            String path = f.path().substring(len);
            // Any relative path starting with "storage" is skipped, which also covers names such
            // as "storageX".
            if (path.startsWith("storage")) {
                continue;
            }
            if (!checksums.containsKey(path)) {
                result.add(f);
            } else {
                String expectedChecksum = getChecksum(path);
                String checksum = computeChecksum(f);
                if (!checksum.equals(expectedChecksum)) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    public void load(FileHandle root) {
        if (DisplayConfig.fullscreen && DEBUG) {
            Gdx.app.log(TAG, "loading checksums, root:" + root.path());
        }
        checksums = loadChecksums(root);
        if (DisplayConfig.fullscreen && DEBUG) {
            Gdx.app.log(TAG, "loaded checksums");
        }
    }

    /**
     * Returns the uppercase hex MD5 of the file, or null if hashing throws.
     */
    public String computeChecksum(FileHandle handle) {
        try {
            return HashUtils.md5HexOfHandle(handle).toUpperCase();
        } catch (Exception ex) {
            ExceptionHandler.reportThrowableDebug(ex);
        }
        return null;
    }

    public String getChecksum(String path) {
        return checksums.get(path);
    }

    /**
     * Depth-first recursion that returns only files; the directories themselves are never added.
     */
    public List<FileHandle> listFiles(FileHandle file) {
        List<FileHandle> list = new ArrayList<>();
        for (FileHandle f : file.list()) {
            if (f.isDirectory()) {
                list.addAll(listFiles(f));
            } else {
                list.add(f);
            }
        }
        return list;
    }
}
