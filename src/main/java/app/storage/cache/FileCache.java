/*
 * Keeps files under one local cache directory, naming each one by the key CacheKeyGenerator
 * derives from its URL. A single lazily created instance uses the default directory and makes sure
 * that directory exists on first access. getPath and getFile map a URL to its location there, and
 * clear empties the directory but keeps the directory itself.
 */
package app.storage.cache;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import app.file.FileUtils;
import app.offline.CacheKeyGenerator;

/**
 * 临时文件处理器
 */
public class FileCache {
    private static FileCache instance;
    public static final String DEFAULT_DIR = "system/cache";

    private String directory;

    private FileCache(String directory) {
        this.directory = directory;
    }

    public static FileCache getInstance() {
        if (null == instance) {
            instance = new FileCache(DEFAULT_DIR);
            // The directory is checked only when the instance is first created; if it is removed
            // later, ensureDirectory has to be called again.
            instance.ensureDirectory();
        }
        return instance;
    }

    /**
     * 取指定URL的缓存文件路径
     */
    public String getPath(String url) {
        // Only builds the path; whether a file exists there is not checked.
        return directory + "/" + new CacheKeyGenerator().generate(url);
    }

    /**
     * 保证缓存文件夹存在
     */
    public void ensureDirectory() {
        FileHandle dirHandle = Gdx.files.local(directory);

        if (!FileUtils.exists(dirHandle)) {
            dirHandle.mkdirs();
        }
    }

    /**
     * 清除缓存文件
     */
    public void clear() {
        FileHandle dirHandle = Gdx.files.local(directory);
        FileHandle children[] = dirHandle.list();
        FileHandle child;
        for (int i = 0; i < children.length; i++) {
            child = children[i];
            if (child.isDirectory()) {
                // Subdirectories are removed with their contents, and plain files are deleted one
                // by one.
                Gdx.files.local(directory + "/" + child.name()).deleteDirectory();
            } else {
                Gdx.files.local(directory + "/" + child.name()).delete();
            }
        }
    }

    /**
     * 取指定URL缓存文件
     */
    public FileHandle getFile(String url) {
        String cachePath = getPath(url);
        return FileUtils.getFileHandle(cachePath, Files.FileType.Local);
    }
}
