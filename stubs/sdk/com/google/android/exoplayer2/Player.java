package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: a player and what it tells its listeners.
 */
public interface Player {

	public static final int STATE_IDLE = 1;
	public static final int STATE_BUFFERING = 2;
	public static final int STATE_READY = 3;
	public static final int STATE_ENDED = 4;

	public interface EventListener {

		default void onIsLoadingChanged(boolean isLoading) {
		}

		default void onPlaybackStateChanged(int state) {
		}

		default void onPlayerError(ExoPlaybackException error) {
		}
	}

	public void addListener(EventListener listener);

	public void removeListener(EventListener listener);

	public boolean isPlaying();
}
