/*
 * Wraps MediaPlayer-backed music so that an IllegalStateException from the player is passed to the
 * debug handler instead of thrown. isPlaying then returns false, and the setters leave the player
 * unchanged. setSpeed works on API 23 and up, setting pitch and speed together, and does nothing
 * on older devices.
 */
package com.badlogic.gdx.backends.android;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import com.obmebex.gdx.log.ExceptionHandler;

import app.audio.NativeMusic;

/**
 * 修改自{@link AndroidMusic}，目的是控制异常
 * 
 */
public class ModifiedAndroidMusic extends AndroidMusic implements NativeMusic.SpeedControl {

	/**
	 * A separate reference to the player, kept for setSpeed.
	 */
	private MediaPlayer player;
	
	ModifiedAndroidMusic(ModifiedAndroidAudio audio, MediaPlayer player) {
		super(audio, player);
		this.player = player;
	}
	
	@Override
	public boolean isPlaying() {
		try {
			return super.isPlaying();
		} catch (IllegalStateException e) {
			ExceptionHandler.reportThrowableDebug(e);
			return false;
		}
	}

	/**
	 * Passes this wrapper to the listener, and does nothing when no listener is set.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (onCompletionListener != null) {
			onCompletionListener.onCompletion(this);
		}
	}

	@Override
	public void setLooping(boolean isLooping) {
		try {
			super.setLooping(isLooping);
		} catch (IllegalStateException e) {
			ExceptionHandler.reportThrowableDebug(e);
		}
	}

	@Override
	public void setPan(float pan, float volume) {
		try {
			super.setPan(pan, volume);
		} catch (IllegalStateException e) {
			ExceptionHandler.reportThrowableDebug(e);
		}
	}

	@Override
	public void setSpeed(float speed) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				// Pitch follows speed, so a speed of 2 doubles the tempo and raises the pitch by
				// an octave; errors are only printed.
				this.player.setPlaybackParams(new PlaybackParams()
						.setPitch(speed)
						.setSpeed(speed));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}

	@Override
	public void setVolume(float volume) {
		try {
			super.setVolume(volume);
		} catch (IllegalStateException e) {
			ExceptionHandler.reportThrowableDebug(e);
			
		}
	}
}
