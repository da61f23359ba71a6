/*
 * Implements StorageBackend on files under one root directory, one file per key. Each file is
 * wrapped in JournalFileHandle, so string and byte writes go to rotating checksummed journals and
 * reads take the first valid one. The put and move methods catch any exception and report false,
 * while reads let exceptions propagate. With GameConfig.verboseLog on, puts and reads log the key
 * and, for strings, the full data.
 */
package app.store.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.GameConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStorage implements StorageBackend {

    private FileHandle rootDir;

    public FileStorage(FileHandle rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * The file name is the key's String hash code: "ab" gives 97*31+98 = 3105. Keys with equal
     * hash codes share one file, and negative codes give names starting with a minus sign.
     */
    private String hashKey(String key) {
        return String.valueOf(key.hashCode());
    }

    private JournalFileHandle fileFor(String key) {
        return new JournalFileHandle(rootDir.child(hashKey(key)));
    }

    @Override
    public boolean putString(String key, String data) {
        try {
            if (GameConfig.verboseLog) {
                Gdx.app.log("STORAGE", "put string, key:" + key + ", string:" + data);
            }
            fileFor(key).writeString(data, false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean moveKey(String fromKey, String toKey) {
        try {
            // JournalFileHandle does not override moveTo, so this uses the libGDX FileHandle move
            // on the base file.
            fileFor(fromKey).moveTo(fileFor(toKey));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public InputStream openStream(String key) throws IOException {
        // Neither read here nor write in openOutput is overridden by JournalFileHandle, so streams
        // use the base file and skip the journals.
        return fileFor(key).read();
    }

    @Override
    public byte[] getBytes(String key) {
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "get bytes, key:" + key);
        }
        return fileFor(key).readBytes();
    }

    @Override
    public String getString(String key) {
        if (GameConfig.verboseLog) {
            Gdx.app.log("STORAGE", "get string, key:" + key);
        }
        return fileFor(key).readString();
    }

    @Override
    public boolean remove(String key) {
        JournalFileHandle file = fileFor(key);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    @Override
    public OutputStream openOutput(String key) throws IOException {
        return fileFor(key).write(false);
    }

    @Override
    public boolean putBytes(String key, byte[] bytes) {
        try {
            if (GameConfig.verboseLog) {
                Gdx.app.log("STORAGE", "put bytes, key:" + key + ", byte length:" + bytes.length);
            }
            fileFor(key).writeBytes(bytes, false);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean exists(String key) {
        return fileFor(key).exists();
    }
}
