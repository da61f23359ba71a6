/*
 * Callback type for building a ManagedSound from a file and native sound.
 */
package app.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public interface ManagedSoundCreator {
    ManagedSound create(FileHandle file, Sound sound);
}
