package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: the error a player reports.
 */
public class ExoPlaybackException extends Exception {

	public ExoPlaybackException(String message) {
		super(message);
	}
}
