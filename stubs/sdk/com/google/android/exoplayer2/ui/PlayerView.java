package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no package registry here
 * serves: a view that shows a player's video on a surface.
 */
public class PlayerView extends FrameLayout {

	private final SurfaceView surfaceView;
	private Player player;
	private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
	private boolean useController = true;

	public PlayerView(Context context) {
		this(context, null);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setPlayer(Player player) {
		this.player = player;
		if (player instanceof SimpleExoPlayer) {
			((SimpleExoPlayer) player).setVideoSurfaceHolder(surfaceView.getHolder());
		}
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * The mode is only kept; the surface always fills the view, whereas ExoPlayer's PlayerView
	 * fits the video by it.
	 */
	public void setResizeMode(int resizeMode) {
		this.resizeMode = resizeMode;
	}

	public int getResizeMode() {
		return resizeMode;
	}

	/**
	 * No controls are ever shown; the flag is only kept.
	 */
	public void setUseController(boolean useController) {
		this.useController = useController;
	}

	public View getVideoSurfaceView() {
		return surfaceView;
	}
}
