/*
 * Implements the Android audio backend: short sound effects are loaded into one SoundPool, and
 * longer music is played through MediaPlayer instances kept in a shared list. newSound registers
 * each sample id in preparingSounds under a lock. The pool's load-complete listener later looks
 * that id up, flags the sound prepared and removes the entry. The musics list is guarded by its
 * own monitor and is walked by pause, resume and dispose, and notifyMusicDisposed removes a track
 * from it. pause records which tracks were playing, so resume restarts just those, and the pool's
 * streams are paused and resumed alongside.
 */
package com.badlogic.gdx.backends.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改自{@link AndroidAudio}，因为添加了{@link ModifiedAndroidMusic}后原有逻辑需要修改
 * <ul>
 * <li>售卖{@link ModifiedAndroidMusic}和{@link ModifiedAndroidSound}而不是{@link AndroidMusic}和{@link AndroidSound}</li>
 * <li>售卖{@link ModifiedAndroidAudioDevice}而不是{@link AndroidAudioDevice}</li>
 * </ul>
 * 
 * <p>
 * An implementation of the audio interface on Android based on the
 * {@link MediaPlayer} class and the {@link SoundPool} class.
 */
public class ModifiedAndroidAudio implements AndroidAudio {
	private static final String TAG = "ModifiedAndroidAudio"; 
	
	/**
	 * Shared by each sound created by newSound; released in dispose.
	 */
	private final SoundPool soundPool;
	/**
	 * Sample ids returned by the pool whose load has not yet been reported, keyed by that id; the
	 * map is also the lock shared by newSound and the load-complete callback.
	 */
	private final HashMap<Integer, ModifiedAndroidSound> preparingSounds = new HashMap<Integer, ModifiedAndroidSound>();
	private final AudioManager audioManager;
	/**
	 * Music created by either newMusic method, guarded by synchronizing on the list itself.
	 */
	protected final List<AndroidMusic> musics = new ArrayList<AndroidMusic>();

	@SuppressLint("WrongConstant")
	@SuppressWarnings("deprecation")
	public ModifiedAndroidAudio (Context context, AndroidApplicationConfiguration config) {
		// API 21 and up build the pool with game and sonification attributes; older devices use
		// the deprecated constructor on the music stream.
		if (Build.VERSION.SDK_INT >= 21) {
			AudioAttributes audioAttributes = new AudioAttributes.Builder()
				    .setUsage(AudioAttributes.USAGE_GAME)
				    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				    .build();
			soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(config.maxSimultaneousSounds).build();				
		} else {
			soundPool = new SoundPool(config.maxSimultaneousSounds, AudioManager.STREAM_MUSIC, 0);
		}
		// The callback fires after the pool finishes decoding a sample, so it can run well after
		// newSound has returned.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				// newSound holds this same lock across both load and put, so a callback that fires
				// at once still waits until the id is in the map.
				synchronized (preparingSounds) {
					// An id that was never registered, or was already handled, is reported and
					// ignored.
					if (!preparingSounds.containsKey(sampleId)) {
						ExceptionHandler.report(TAG,
								// don't use status
								new AppRuntimeException("Sound with id " + sampleId
										+ " does not exist"));
						return;
					}
					
					ModifiedAndroidSound sound = preparingSounds.get(sampleId);
					if (sound == null) {
						ExceptionHandler.report(TAG,
								new AppRuntimeException("Sound with id " + sampleId
										+ " is null"));
					} else {
						// The sound is marked prepared even when status is nonzero; such a status
						// is only logged, not reported.
						sound.setPrepared(true);
						if (status != 0) {
							// don't report
							ExceptionHandler.logErrorWithTag(TAG,
									new AppRuntimeException("Sound with id " + sampleId
											+ " has been loaded with unexpected status code " + status));
						}
					}

					// Removing the entry keeps the map limited to pending loads, so a second
					// callback for the same id takes the missing-key branch.
					preparingSounds.remove(sampleId);
				}
			}
		});
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		if (context instanceof Activity) ((Activity)context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Internal files are read from the APK assets through a descriptor, and other types from their
	 * file path; both pass priority 1 and return the pool's sample id. An IOException becomes
	 * AppRuntimeException.
	 */
	private int loadSound (AndroidFileHandle handle) {
		if (handle.type() == Files.FileType.Internal) {
			try {
				AssetFileDescriptor descriptor = handle.getAssetFileDescriptor();
				int intId = soundPool.load(descriptor, 1);
				descriptor.close();
				return intId;
			} catch (IOException e) {
				throw new AppRuntimeException(e);
			}
		} else {
			return soundPool.load(handle.file().getPath(), 1);
		}
	}

	/**
	 * A copy of the list is iterated because disposing a music can remove it from musics through
	 * notifyMusicDisposed.
	 */
	@Override public void dispose () {
		if (soundPool == null) return;

		synchronized (musics) {
			for (AndroidMusic music : new ArrayList<AndroidMusic>(musics))
				music.dispose();
		}

		soundPool.release();
	}

	@Override public AudioDevice newAudioDevice (int samplingRate, boolean isMono) {
		if (soundPool == null) throw new GdxRuntimeException("Android audio is not enabled by the application config.");
		return new ModifiedAndroidAudioDevice(samplingRate, isMono);
	}

	@Override public AudioRecorder newAudioRecorder (int samplingRate, boolean isMono) {
		if (soundPool == null) throw new GdxRuntimeException("Android audio is not enabled by the application config.");
		return new AndroidAudioRecorder(samplingRate, isMono);
	}

	@Override public Music newMusic (FileHandle file) {
		if (soundPool == null) throw new GdxRuntimeException("Android audio is not enabled by the application config.");

		// The cast sits outside the try blocks, so a handle that is not an AndroidFileHandle
		// throws ClassCastException unwrapped.
		AndroidFileHandle aFile = (AndroidFileHandle)file;
		MediaPlayer mediaPlayer = new MediaPlayer();
		if (aFile.type() == Files.FileType.Internal) {
			try {
				AssetFileDescriptor descriptor = aFile.getAssetFileDescriptor();
				// An asset is stored inside the APK, so the player needs its start offset and
				// length within the shared descriptor.
				mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				// prepare is synchronous and blocks until the player can start.
				mediaPlayer.prepare();
				ModifiedAndroidMusic music = new ModifiedAndroidMusic(this, mediaPlayer);
				synchronized (musics) {
					musics.add(music);
				}
				return music;
			} catch (Exception ex) {
				throw new GdxRuntimeException("Error loading audio file: " + file
					+ "\nNote: Internal audio files must be placed in the assets directory.", ex);
			}
		} else {
			try {
				mediaPlayer.setDataSource(aFile.file().getPath());
				mediaPlayer.prepare();
				ModifiedAndroidMusic music = new ModifiedAndroidMusic(this, mediaPlayer);
				synchronized (musics) {
					musics.add(music);
				}
				return music;
			} catch (Exception ex) {
				throw new GdxRuntimeException("Error loading audio file: " + file, ex);
			}
		}
	}

	/**
	 * Loading and registering under one lock keeps the callback from seeing an id before it is in
	 * preparingSounds.
	 */
	@Override public Sound newSound (FileHandle file) {
		if (soundPool == null) throw new AppRuntimeException("Sound pool is null");
		AndroidFileHandle aFile = (AndroidFileHandle)file;

		ModifiedAndroidSound sound;
		synchronized (preparingSounds) {
			int id = loadSound(aFile);
			sound = new ModifiedAndroidSound(soundPool, audioManager, id);
			
			preparingSounds.put(id, sound);
		}
		return sound;
	}

	@Override public void notifyMusicDisposed (AndroidMusic music) {
		synchronized (musics) {
			musics.remove(music);
		}
	}

	/**
	 * wasPlaying is rewritten on each track, so resume restarts only the tracks that were playing
	 * at this pause; autoPause pauses all active pool streams.
	 */
	@Override public void pause () {
		if (soundPool == null) return;

		synchronized (musics) {
			for (AndroidMusic music : musics) {
				if (music.isPlaying()) {
					music.pause();
					music.wasPlaying = true;
				} else
					music.wasPlaying = false;
			}
		}
		soundPool.autoPause();
	}

	@Override public void resume () {
		if (soundPool == null) return;

		synchronized (musics) {
			for (int i = 0; i < musics.size(); i++) {
				if (musics.get(i).wasPlaying) {
					// For a Desktop application type, play runs while holding the audio object's
					// monitor; otherwise it is called directly.
					if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
						synchronized (Gdx.app.getAudio()) {
							musics.get(i).play();
						}
					} else {
						musics.get(i).play();
					}
				}
			}
		}
		soundPool.autoResume();
	}

	/**
	 * Builds a plain AndroidMusic from an already open descriptor, without ModifiedAndroidMusic's
	 * exception handling, and tracks it in musics like the others.
	 */
	public Music newMusic (FileDescriptor fd) {
		if (soundPool == null) throw new GdxRuntimeException("Android audio is not enabled by the application config.");

		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(fd);
			mediaPlayer.prepare();
			AndroidMusic music = new AndroidMusic(this, mediaPlayer);
			synchronized (musics) {
				musics.add(music);
			}
			return music;
		} catch (Exception ex) {
			throw new GdxRuntimeException("Error loading audio from FileDescriptor", ex);
		}
	}
}
