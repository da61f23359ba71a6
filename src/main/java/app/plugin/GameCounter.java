/*
 * Declares how to share a given file or a screenshot, and how to release the sharer.
 */
package app.plugin;

import com.badlogic.gdx.files.FileHandle;

/**
 * 分享: shares a file or a screenshot of the game.
 */
public interface GameCounter {

    void shareFile(FileHandle fileHandle);

    void shareScreenshot();

    void release();
}
