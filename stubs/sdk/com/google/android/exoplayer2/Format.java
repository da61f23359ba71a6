package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: the size of the video being played.
 */
public class Format {

	public final int width;
	public final int height;

	public Format(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
