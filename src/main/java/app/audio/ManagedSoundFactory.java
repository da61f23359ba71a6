/*
 * Builds a ManagedSound wrapping the given file and native sound through its package-private
 * constructor.
 */
package app.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public final class ManagedSoundFactory {
    public static ManagedSound create(ManagedSoundCreator creator, FileHandle file, Sound sound) {
        return new ManagedSound(file, sound);
    }
}
