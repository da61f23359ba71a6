package barsoosayque.libgdxoboe;

import android.content.res.AssetManager;

import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Stand-in for libgdx-oboe's OboeAudio (the Oboe audio engine for libGDX on Android), which no
 * package registry serves. Like the real one it needs its native library "libgdx-oboe"; that
 * library is not here, so the constructor fails and the caller falls back to its MediaPlayer and
 * SoundPool audio.
 */
public class OboeAudio implements AndroidAudio {

	public OboeAudio(AssetManager assetManager) {
		System.loadLibrary("libgdx-oboe");
		// The constructor throws even when the library loads, so no instance is ever made; the
		// real OboeAudio builds its engine here.
		throw new GdxRuntimeException("libgdx-oboe stand-in: no Oboe engine");
	}

	private static GdxRuntimeException unavailable() {
		return new GdxRuntimeException("libgdx-oboe stand-in: no Oboe engine");
	}

	@Override public void pause() { throw unavailable(); }
	@Override public void resume() { throw unavailable(); }
	@Override public void notifyMusicDisposed(AndroidMusic music) { throw unavailable(); }
	@Override public AudioDevice newAudioDevice(int samplingRate, boolean isMono) { throw unavailable(); }
	@Override public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) { throw unavailable(); }
	@Override public Sound newSound(FileHandle fileHandle) { throw unavailable(); }
	@Override public Music newMusic(FileHandle file) { throw unavailable(); }
	@Override public void dispose() { }
}
