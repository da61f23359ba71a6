/*
 * Wraps a libGDX Sound for one file with play, pause, resume, stop, release and dispose, all
 * synchronized on the instance. The native sound comes from the constructor or is created lazily
 * by ensureLoaded. release() frees it but leaves the wrapper usable, while dispose() also marks it
 * disposed so play() returns early. playNative converts the volume with toLogVolume and, on
 * Android, retries later while a Preparable sound is not yet prepared. ResourceAllocation.sounds
 * records the name of each created sound and drops it when disposal succeeds.
 */
package app.audio;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import app.profile.ResourceAllocation;
import app.task.TaskScheduler;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.ErrorFlags;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.Stopwatch;

public class ManagedSound extends AbstractAudio<ManagedSound> implements Disposable {

	private static String logTag = ManagedSound.class.getSimpleName();

	// 声音尚未准备好时的重试间隔
	private static float retryDelay = 0.01f;

	private Sound nativeSound;

	private FileHandle file;

	/**
	 * Set by play(), cleared by stop(), release() and dispose(); a pending retry in playNative
	 * plays only while it remains set.
	 */
	protected boolean playing = false;

	protected boolean paused = false;

	protected boolean disposed = false;

	ManagedSound(FileHandle file, Sound sound) {

		this.file = file;
		this.name = this.file.path();

		this.nativeSound = sound;

	}

	/**
	 * Returns the new sound, or null after reporting a failure; with fullscreen set and the
	 * rethrow flag off, the failure is thrown instead. A missing file fails before any sound is
	 * created.
	 */
	private synchronized Sound createNative(FileHandle file) {

		try {

			if (!file.exists()) {
				throw new AppRuntimeException("sound file does not exist, path: " + name);
			}

			if (GameConfig.profiling) {
				Stopwatch.start(name);
			}
			Sound sound = Gdx.audio.newSound(file);
			ResourceAllocation.sounds.add(name);
			if (GameConfig.profiling) {
				Gdx.app.log("AUDIO_PROFILER", "create sound, duration:" + Stopwatch.stop(name));
			}

			if (sound == null) {
				throw new AppRuntimeException("fail to create native sound, path: " + name);
			}

			return sound;

		} catch (Throwable t) {

			ExceptionHandler.report(logTag, t);

			if (DisplayConfig.fullscreen && !ErrorFlags.rethrow) {
				throw t;
			}

		}

		return null;

	}

	/**
	 * Stops the sound before disposing it and drops the reference; with disposed set, later play()
	 * calls return without playing.
	 */
	@Override
	public synchronized void dispose() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "sound dispose, path:" + name);
		}

		playing = false;
		disposed = true;

		stopNative(nativeSound);
		disposeNative(nativeSound);
		nativeSound = null;

	}

	public synchronized boolean isPaused() {
		return paused;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	/**
	 * Creates a sound only when none exists and clears a leftover paused flag, since a fresh sound
	 * is not paused; the field stays null if creation fails.
	 */
	public synchronized void ensureLoaded() {

		if (nativeSound == null) {
			if (paused) {
				paused = false;
			}
			nativeSound = createNative(file);
		}

	}

	public boolean isLoaded() {
		return nativeSound != null;
	}

	/**
	 * The paused flag is set even when no sound exists or the native pause throws.
	 */
	public synchronized void pause() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "sound pause, path:" + name);
		}

		if (nativeSound != null) {
			try {
				nativeSound.pause();
			} catch (Exception e) {
				if (GameConfig.logging) {
					e.printStackTrace();
				}
			}
		}

		paused = true;

	}

	/**
	 * playing is set before the hand-off so that a retry scheduled by playNative carries on. A
	 * null sound is reported and, with fullscreen set and rethrow off, thrown, leaving playing
	 * set.
	 */
	@Override
	public synchronized void play() {

		if (Gdx.audio == null) {
			if (GameConfig.errorLogging) {
				Gdx.app.error(logTag, "audio context is not available");
			}
			return;
		}

		if (disposed) {
			return;
		}

		playing = true;

		if (DisplayConfig.fullscreen) {
			Gdx.app.log(logTag, "sound play, path:" + name + ", volume: " + volume);
		}

		if (nativeSound != null) {
			playNative(nativeSound, volume);
		} else {
			AppRuntimeException t = new AppRuntimeException("native sound is null");
			ExceptionHandler.report(logTag, t);

			if (DisplayConfig.fullscreen && !ErrorFlags.rethrow) {
				throw t;
			}
		}

	}

	/**
	 * Resumes the native sound only if it was paused through this wrapper, and clears the flag in
	 * every case.
	 */
	public synchronized void resume() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "sound resume, path:" + name);
		}

		if (nativeSound != null && paused) {
			try {
				nativeSound.resume();
			} catch (Exception e) {
				if (GameConfig.logging) {
					Gdx.app.error(logTag, e.getMessage(), e);
				}
			}
		}

		paused = false;

	}

	@Override
	public synchronized void stop() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "sound stop, path:" + name);
		}

		if (!isPlaying()) {
			return;
		}

		playing = false;

		stopNative(nativeSound);

	}

	/**
	 * Unlike dispose(), leaves disposed false, so ensureLoaded() and play() can use the file
	 * again.
	 */
	public synchronized void release() {

		playing = false;

		if (nativeSound != null) {
			stopNative(nativeSound);
			disposeNative(nativeSound);
			nativeSound = null;
		}

	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public synchronized boolean isDisposed() {
		return disposed;
	}

	/**
	 * An unprepared Preparable sound on Android reschedules this call every retryDelay until it is
	 * prepared or playing is cleared. Otherwise the sound loops or plays once, and any error is
	 * reported rather than thrown.
	 */
	private synchronized void playNative(final Sound sound, final float volume) {

		// Android 上的声音尚未准备好时，稍后重试
		if (Gdx.app.getType() == ApplicationType.Android && sound instanceof Preparable
				&& !((Preparable) sound).isPrepared()) {
			TaskScheduler.schedule(new Runnable() {
				@Override
				public void run() {

					if (playing) {
						playNative(sound, volume);
					}

				}
			}, retryDelay);
			return;
		}

		float nativeVolume = toLogVolume(volume);

		if (playing) {

			if (GameConfig.profiling) {
				Stopwatch.start(name);
			}

			try {
				if (looping) {
					sound.loop(nativeVolume);
				} else {
					sound.play(nativeVolume);
				}
			} catch (Throwable t) {

				ExceptionHandler.report(logTag, t);

			}

			if (GameConfig.profiling) {
				Gdx.app.log("AUDIO_PROFILER", "play sound, duration:" + Stopwatch.stop(name));
			}

		}

	}

	private synchronized void stopNative(Sound sound) {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "native sound stop, path:" + name);
		}

		if (sound != null) {

			if (GameConfig.profiling)
				Stopwatch.start(name);

			try {
				sound.stop();
			} catch (Exception e) {
				ExceptionHandler.reportUncaughtWithSource(this, e);
			}

			if (GameConfig.profiling)
				Gdx.app.log("AUDIO_PROFILER", "stop sound, duration:" + Stopwatch.stop(name));

		}

	}

	/**
	 * The name leaves ResourceAllocation.sounds only if the native dispose succeeds.
	 */
	private synchronized void disposeNative(Sound sound) {

		if (sound != null) {

			if (GameConfig.profiling) {
				Stopwatch.start(name);
			}

			try {

				sound.dispose();
				ResourceAllocation.sounds.remove(name);

				if (GameConfig.logging) {
					Gdx.app.log(logTag, "native sound disposed, path:" + name + ", number of sound tracks:"
							+ ResourceAllocation.sounds.size());
				}

			} catch (Exception e) {
				ExceptionHandler.reportUncaughtWithSource(this, e);
			}

			if (GameConfig.profiling) {
				Gdx.app.log("AUDIO_PROFILER", "dispose sound, duration:" + Stopwatch.stop(name));
			}

		}

	}

	/**
	 * Implemented by Sound types that can report readiness; playNative checks it only on Android.
	 */
	public static interface Preparable {

		public boolean isPrepared();

	}

}
