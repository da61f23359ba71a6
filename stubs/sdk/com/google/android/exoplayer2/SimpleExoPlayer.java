package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: a player that plays through Android's MediaPlayer and tells its
 * listeners when loading ends, when playback ends, and of errors.
 */
public class SimpleExoPlayer implements Player {

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public SimpleExoPlayer build() {
			return new SimpleExoPlayer(context);
		}
	}

	private final Context context;
	private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
	private MediaPlayer mediaPlayer;
	private MediaItem mediaItem;
	private SurfaceHolder surfaceHolder;
	private boolean prepared;

	private SimpleExoPlayer(Context context) {
		this.context = context;
	}

	public void setMediaItem(MediaItem item) {
		this.mediaItem = item;
	}

	@Override
	public void addListener(EventListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeListener(EventListener listener) {
		listeners.remove(listener);
	}

	public void setVideoSurfaceHolder(SurfaceHolder holder) {
		this.surfaceHolder = holder;
	}

	public void prepare() {
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(mp -> {
			prepared = true;
			for (EventListener l : listeners) l.onIsLoadingChanged(false);
			for (EventListener l : listeners) l.onPlaybackStateChanged(STATE_READY);
		});
		mediaPlayer.setOnCompletionListener(mp -> {
			for (EventListener l : listeners) l.onPlaybackStateChanged(STATE_ENDED);
		});
		mediaPlayer.setOnErrorListener((mp, what, extra) -> {
			for (EventListener l : listeners) l.onPlayerError(new ExoPlaybackException("media error " + what + "/" + extra));
			return true;
		});
		try {
			if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setDataSource(context, mediaItem.uri);
			for (EventListener l : listeners) l.onIsLoadingChanged(true);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			for (EventListener l : listeners) l.onPlayerError(new ExoPlaybackException(String.valueOf(e.getMessage())));
		}
	}

	public void play() {
		// A play before the player is prepared does nothing and is not remembered; ExoPlayer's
		// play sets playWhenReady and starts once ready.
		if (mediaPlayer != null && prepared) mediaPlayer.start();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	public long getDuration() {
		// Before preparation this gives 0, where ExoPlayer gives C.TIME_UNSET.
		return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
	}

	public Format getVideoFormat() {
		return mediaPlayer != null && prepared ? new Format(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()) : null;
	}

	public void stop(boolean reset) {
		if (mediaPlayer != null && prepared) mediaPlayer.stop();
		if (reset) prepared = false;
	}

	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		prepared = false;
	}
}
