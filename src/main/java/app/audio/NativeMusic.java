/*
 * Wraps a libGDX Music object whose calls run off the caller's thread. Each public mutator checks
 * the lifecycle flags and updates them at once, so the getters reflect the request. It then hands
 * the matching Music call to post, which queues it on a per-instance worker in direct-playback
 * mode, on the libGDX render thread on desktop, or on AudioThread otherwise. create must be called
 * before anything else, because it builds the Music and records the path in
 * ResourceAllocation.musics. Completion and failed play attempts are reported through the
 * listener.
 */
package app.audio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.ErrorConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.Stopwatch;

import app.file.FileUtils;
import app.plugin.ServiceLocator;
import app.profile.ResourceAllocation;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

public class NativeMusic {

	/**
	 * Called after playback completes, or after a play attempt fails and the flags have been
	 * reset.
	 */
	public interface NativeMusicListener {
		void onStateChanged(NativeMusic music);
	}

	/**
	 * Optional capability of the Music object; playSync applies AppConfig.audioSpeed through it
	 * only in fullscreen and only when that speed is not 1.0.
	 */
	public interface SpeedControl {
		void setSpeed(float speed);
	}

	private static String TAG = "NativeMusic";

	private String path;
	private FileHandle file;
	/**
	 * These flags hold the requested state, written on the caller's thread before the matching
	 * task runs. They can differ from what the Music object is doing until the queue catches up.
	 */
	private boolean looping = false;
	private float volume = 1.0f;
	private boolean created = false;
	private boolean playing = false;
	private boolean paused = false;
	private boolean completed = false;
	private boolean disposed = false;

	/**
	 * Set only in direct-playback mode; the single worker takes tasks from taskQueue one at a
	 * time, so they run in posting order.
	 */
	private BlockingQueue<Runnable> taskQueue;
	private Future<?> worker;

	/**
	 * Null until createSync succeeds, after a failed creation, and after disposeSync.
	 */
	private Music music;
	private NativeMusicListener listener;

	NativeMusic(FileHandle file) {
		this.file = file;
		this.path = file.path();

		if (AudioThread.isDirectPlayback()) {
			taskQueue = new LinkedBlockingQueue<>();

			worker = ServiceLocator.navigationManager.submit(() -> {
				// worker can still be null here if the task starts before submit returns. The loop
				// runs until the future is cancelled, and cancel(true) interrupts the blocking
				// take.
				while (worker == null || !worker.isCancelled()) {
					try {
						taskQueue.take().run();
					} catch (InterruptedException e) {
						// ignore
					} catch (RuntimeException e) {
						// Reported rather than rethrown, so one failing task does not end the loop
						// and strand the tasks queued after it.
						ExceptionHandler.report(TAG, e);
					}
				}
			});
		}
	}

	private void playSync(float volume) {
		if (music != null) {
			// Only volumes below 1.0 are applied; a volume of 1.0 or more leaves the Music at its
			// current volume.
			if (volume < 1.0f) {
				setVolumeSync(volume);
			}

			if (GameConfig.logAudio) {
				Gdx.app.log("AUDIO", "native music sync play, path:" + path + ", volume: " + volume);
			}

			try {
				music.play();

				if (music instanceof SpeedControl && DisplayConfig.fullscreen && AppConfig.audioSpeed != 1.0f) {
					((SpeedControl) music).setSpeed(AppConfig.audioSpeed);
				}
			} catch (GdxRuntimeException e) {
				// handleError rethrows in fullscreen unless errors are suppressed, and in that
				// case the flag reset and listener call below are skipped.
				handleError(e);

				playing = false;

				if (listener != null) {
					listener.onStateChanged(this);
				}
			}
		} else {
			handleError(new AppRuntimeException("gdx music is null, path:" + path));

			playing = false;
			paused = false;
			completed = false;

			if (listener != null) {
				listener.onStateChanged(this);
			}
		}
	}

	private void setPositionSync(float position) {
		if (music == null) {
			if (GameConfig.logError) {
				Gdx.app.error(TAG, "gdx music is null");
			}
			return;
		}

		music.setPosition(position);
	}

	/**
	 * Every failure reaches handleError through the outer catch: a missing file, a
	 * GdxRuntimeException from newMusic, or anything else. music then stays null, and later tasks
	 * only log.
	 */
	private void createSync() {
		try {
			if (!FileUtils.exists(file)) {
				throw new AppRuntimeException("music file does not exist, path:" + path);
			}

			try {
				if (GameConfig.logAudio) {
					Gdx.app.log("AUDIO", "native music sync create, path:" + path);
				}

				if (GameConfig.profileAudio) {
					Stopwatch.start(path);
				}

				music = Gdx.audio.newMusic(file);

				if (GameConfig.logAudio) {
					Gdx.app.log("AUDIO", "native music sync set completion listener, path:" + path);
				}

				music.setOnCompletionListener(new Music.OnCompletionListener() {
					@Override
					public void onCompletion(Music music) {
						if (GameConfig.logAudio) {
							Gdx.app.log("AUDIO", "native music complete, path:" + path);
						}

						playing = false;
						paused = false;
						completed = true;

						if (listener != null) {
							listener.onStateChanged(NativeMusic.this);
						}
					}
				});

				// The path is counted only after the Music exists and has its completion listener;
				// disposeSync removes it again.
				ResourceAllocation.musics.add(path);

				if (GameConfig.logAudio) {
					Gdx.app.log("AUDIO", "music count increase, count:" + ResourceAllocation.musics.size());
				}

				if (GameConfig.profileAudio) {
					Gdx.app.log("AUDIO_PROFILER", "create music, duration:" + Stopwatch.stop(path));
				}
			} catch (GdxRuntimeException e) {
				throw new AppRuntimeException("failed to create native music, path:" + path);
			}
		} catch (Throwable e) {
			handleError(new GdxRuntimeException(e));
		}
	}

	private void disposeSync() {
		if (music == null) {
			if (GameConfig.logError) {
				Gdx.app.error(TAG, "gdx music is null");
			}
			return;
		}

		try {
			// Stops first, then releases the Music and clears the field, so tasks that run later
			// see null.
			stopSync();

			if (GameConfig.logAudio) {
				Gdx.app.log("AUDIO", "native music sync dispose, path:" + path);
			}

			music.dispose();
			music = null;

			ResourceAllocation.musics.remove(path);

			if (GameConfig.logAudio) {
				Gdx.app.log("AUDIO", "music count decrease, count:" + ResourceAllocation.musics.size());
			}
		} catch (Exception e) {
			ExceptionHandler.report(TAG, e);
		}
	}

	private void stopSync() {
		if (music == null) {
			if (GameConfig.logError) {
				Gdx.app.error(TAG, "gdx music is null");
			}
			return;
		}

		try {
			// stop is called only while the Music reports that it is playing.
			if (music.isPlaying()) {
				if (GameConfig.logAudio) {
					Gdx.app.log("AUDIO", "native music sync stop, path:" + path);
				}

				music.stop();
			}
		} catch (Exception e) {
			ExceptionHandler.reportUncaughtWithSource(this, e);
		}
	}

	public void play(float volume) {
		if (GameConfig.logAudio) {
			Gdx.app.log("AUDIO", "native music play, path:" + path + ", volume: " + volume);
		}

		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		// Flags change synchronously so isPlaying reflects the request before the task runs.
		// Matches playSync, which only applies volumes below 1.0.
		if (volume < 1.0f) {
			this.volume = volume;
		}

		playing = true;
		paused = false;
		completed = false;

		// The task captures the argument, so a volume of 1.0 or more still reaches playSync even
		// though the field was left unchanged.
		post(() -> {
			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			playSync(volume);

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "play music, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public void setPosition(float position) {
		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		post(() -> {
			if (music == null) {
				if (GameConfig.logError) {
					Gdx.app.error(TAG, "gdx music is null");
				}
				return;
			}

			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			setPositionSync(position);

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "set position, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public void setVolume(float volume) {
		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		// An unchanged volume posts no task. The field is set before posting, so getVolume
		// reflects the request immediately.
		if (this.volume == volume) {
			return;
		}

		if (GameConfig.logAudio) {
			Gdx.app.log("AUDIO", "native music set volume, path:" + path + ", volume: " + volume);
		}

		this.volume = volume;

		post(() -> {
			if (music == null) {
				if (GameConfig.logError) {
					Gdx.app.error(TAG, "gdx music is null");
				}
				return;
			}

			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			setVolumeSync(volume);

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "set volume, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public boolean isLooping() {
		return looping;
	}

	public void pause() {
		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		// playing is left as it is, so isPlaying stays true while paused.
		paused = true;

		post(() -> {
			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			// Read once into a local; the call is skipped when creation failed or the Music was
			// already released.
			Music music = this.music;
			if (music != null) {
				music.pause();
			}

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "pause music, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public void resume() {
		// Valid only after pause. Calling play on a paused libGDX Music continues from the paused
		// position.
		if (!created || disposed || !paused) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		paused = false;

		post(() -> {
			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			Music music = this.music;
			if (music != null) {
				music.play();
			}

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "resume music, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public void stop() {
		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		// All flags reset at once, so isPlaying, isPaused and isCompleted return false before the
		// queued stop runs.
		playing = false;
		paused = false;
		completed = false;

		post(() -> {
			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			stopSync();

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "stop music, duration:" + Stopwatch.stop(path));
			}
		});
	}

	/**
	 * Maps a linear 0..1 volume onto a curve with the same endpoints: 1 gives 1 - log(1)/log(100)
	 * = 1, and 0 gives 1 - log(100)/log(100) = 0. For 0.5, the argument is 100 - 49.5 = 50.5,
	 * log(50.5)/log(100) is about 0.852, and the result is about 0.148. Inputs outside 0..1 give
	 * results outside 0..1.
	 */
	private float toLogVolume(float volume) {
		return 1.0f - (float) (Math.log(100 - 99 * volume) / Math.log(100));
	}

	private void setVolumeSync(float volume) {
		if (GameConfig.logAudio) {
			Gdx.app.log("AUDIO", "native music sync set volume, path:" + path + ", volume: " + volume);
		}

		// adjust volume to log scale
		float logVolume = toLogVolume(volume);

		// Callers check that music is non-null before calling this.
		music.setVolume(logVolume);
	}

	public void create() {
		if (created) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		if (GameConfig.logAudio) {
			Gdx.app.log("AUDIO", "native music create, path:" + path);
		}

		created = true;
		playing = false;
		paused = false;
		completed = false;
		disposed = false;

		// The Music is created inline only in direct-playback mode with the navigation manager
		// idle, so it exists before create returns. Otherwise createSync is queued through post
		// like the other calls.
		if (!AudioThread.isDirectPlayback() || ServiceLocator.navigationManager.isBusy()) {
			post(this::createSync);
		} else {
			createSync();
		}
	}

	public void dispose() {
		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		if (GameConfig.logAudio) {
			Gdx.app.log(TAG, "native music dispose, path:" + path);
		}

		// The flags change first, so further calls are rejected at once, while the release itself
		// is queued through post like the other calls.
		created = false;
		playing = false;
		paused = false;
		completed = false;
		disposed = true;

		post(() -> {
			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			disposeSync();

			// Ends the direct-playback worker's loop; tasks still in taskQueue after this are
			// never run.
			if (worker != null) {
				worker.cancel(true);
			}

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "dispose music, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public synchronized boolean isCompleted() {
		return this.completed;
	}

	public synchronized boolean isPlaying() {
		return playing;
	}

	public synchronized boolean isDisposed() {
		return disposed;
	}

	public float getVolume() {
		return volume;
	}

	public float getPosition() {
		// Read directly rather than posted; returns 0 before creation succeeds and after disposal.
		Music music = this.music;
		return music != null ? music.getPosition() : 0;
	}

	public void setLooping(boolean looping) {
		if (!created || disposed) {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("invalid music status"));
			return;
		}

		this.looping = looping;

		post(() -> {
			if (music == null) {
				if (GameConfig.logError) {
					Gdx.app.error(TAG, "gdx music is null");
				}
				return;
			}

			if (GameConfig.profileAudio) {
				Stopwatch.start(path);
			}

			music.setLooping(looping);

			if (GameConfig.profileAudio) {
				Gdx.app.log("AUDIO_PROFILER", "set looping, duration:" + Stopwatch.stop(path));
			}
		});
	}

	public synchronized boolean isPaused() {
		return paused;
	}

	/**
	 * Runs the runnable on the navigation manager and blocks until it finishes. If the wait is
	 * interrupted, it reports the interruption and returns, possibly before the runnable is done.
	 */
	private void runAndWait(Runnable runnable) {
		CountDownLatch latch = new CountDownLatch(1);

		ServiceLocator.navigationManager.execute(() -> {
			runnable.run();
			latch.countDown();
		});

		try {
			latch.await();
		} catch (InterruptedException e) {
			ExceptionHandler.reportThrowableDebug(e);
		}
	}

	public void setListener(NativeMusicListener listener) {
		this.listener = listener;
	}

	private void handleError(RuntimeException e) {
		// Rethrows only in fullscreen with errors not suppressed; otherwise it reports the error
		// and continues.
		if (DisplayConfig.fullscreen && !ErrorConfig.suppressErrors) {
			throw e;
		} else {
			ExceptionHandler.report(TAG, e);
		}
	}

	private void post(Runnable runnable) {
		// The mode is checked on every call: the direct-playback queue first, then the render
		// thread on desktop, then AudioThread.
		if (AudioThread.isDirectPlayback()) {
			taskQueue.add(runnable);
		} else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			Gdx.app.postRunnable(runnable);
		} else {
			AudioThread.enqueue(runnable);
		}
	}
}
