/*
 * Builds a ManagedMusic for the given file through its package-private constructor.
 */
package app.audio;

import com.badlogic.gdx.files.FileHandle;

public final class ManagedMusicFactory  {
    public static ManagedMusic create(ManagedMusicCreator creator, FileHandle file) {
        return new ManagedMusic(file);
    }
}
