package com.google.android.exoplayer2.ui;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: how a player view fits the video into itself.
 */
public class AspectRatioFrameLayout {

	/**
	 * No view in this stub, unlike ExoPlayer's FrameLayout: only the constants.
	 */
	public static final int RESIZE_MODE_FIT = 0;
	public static final int RESIZE_MODE_FIXED_WIDTH = 1;
	public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
	public static final int RESIZE_MODE_FILL = 3;
	public static final int RESIZE_MODE_ZOOM = 4;
}
