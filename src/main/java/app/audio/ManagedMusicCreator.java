/*
 * Callback type for building a ManagedMusic from a file handle.
 */
package app.audio;

import com.badlogic.gdx.files.FileHandle;

public interface ManagedMusicCreator {
    ManagedMusic create(FileHandle file);
}
