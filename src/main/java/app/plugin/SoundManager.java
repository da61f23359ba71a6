/*
 * Declares an asynchronous sound file lookup by path. The result arrives as a FileHandle on
 * success or an Exception on failure.
 */
package app.plugin;

import com.badlogic.gdx.files.FileHandle;

/**
 * 声音文件: finds (or fetches) the file of a sound before it is played.
 */
public interface SoundManager {

    interface LoadCallback {
        void onSuccess(FileHandle file);

        void onFailure(Exception e);
    }

    void load(String path, LoadCallback callback);

    void dispose();
}
