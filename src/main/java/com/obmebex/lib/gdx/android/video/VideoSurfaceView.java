/*
 * Plays a video on its own SurfaceView with a MediaPlayer, tracked by three flags: prepared after
 * onPrepared, playing from the start of a run until resume reports its end, and paused while mute
 * has released the player. playUri creates the player and prepares it asynchronously on the main
 * thread; notifyCompletion then binds the surface and starts it, waiting for the surface if
 * needed. Natural completion, errors, hide and unmute all end through resume, which fires
 * completionListener once per run. show releases the player and clears every flag.
 */
package com.obmebex.lib.gdx.android.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.video.VideoResizeMode;
import com.obmebex.lib.gdx.android.BaseGdxAndroidActivity;
import com.obmebex.lib.gdx.android.R;

import java.io.IOException;

public class VideoSurfaceView extends SurfaceView implements VideoHost {

	/**
	 * Null before playUri and after show or mute; the methods below check it before use.
	 */
	protected MediaPlayer mediaPlayer;
	/**
	 * Applied in notifyCompletion just before start; setVideoResizeMode picks cropping for Zoom
	 * and plain fit for anything else.
	 */
	protected int scalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
	protected boolean prepared; // MediaPlayer是否已prepare过了,prepare之后才能使用MediaPlayer的接口
	protected boolean playing; // 当前是否在播
	protected boolean paused; // 挂起时释放了播放器，等待恢复
	protected int savedPosition;
	protected Runnable backKeyListener;
	protected Runnable completionListener;

	public VideoSurfaceView(Context context) {
		this(context, null);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		SurfaceHolder holder = getHolder();
		// 表面创建时把播放器绑定到表面
		holder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// 即surface第一次创建时, mediaPlayer不一定prepared了
				if (mediaPlayer != null) {
					mediaPlayer.setDisplay(holder);
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}
		});
	}

	// region VideoHelper方法

	@Override
	public void seekTo(final float position) {
		VideoHelper.setVideoWidth(this, position);
	}

	@Override
	public void seekTo(final float position, final Runnable completionListener) {
		VideoHelper.fadeInCover(this, position, completionListener);
	}

	@Override
	public <T> void open(T resource, final Runnable completionListener) {
		VideoHelper.resolveAndPlay(this, resource, completionListener);
	}

	@Override
	public boolean isPlaying() {
		return VideoHelper.isVideoVisible(this);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void play() {
		VideoHelper.setupSkipButton(this);
	}

	@Override
	public void setVolume(float volume) {
		VideoHelper.setVideoTranslationX(this, volume);
	}

	@Override
	public void setVolume(float volume, final Runnable completionListener) {
		VideoHelper.fadeOutCover(this, volume, completionListener);
	}

	@Override
	public <T> void playVideo(T resource) {
		VideoHelper.playVideo(this, resource);
	}

	@Override
	public float getPosition() {
		return VideoHelper.getVideoWidth(this);
	}

	@Override
	public void setRate(float rate) {
		VideoHelper.setVideoTranslationY(this, rate);
	}

	@Override
	public void pause() {
		VideoHelper.showVideo(this);
	}

	@Override
	public void setPitch(float pitch) {
		VideoHelper.setVideoHeight(this, pitch);
	}

	@Override
	public void release() {
		VideoHelper.hideVideo(this);
	}

	@Override
	public float getVolume() {
		return VideoHelper.getVideoTranslationY(this);
	}

	@Override
	public float getBufferProgress() {
		return VideoHelper.getVideoTranslationX(this);
	}

	@Override
	public View getVideoView() {
		return this;
	}

	@Override
	public float getAspectRatio() {
		return VideoHelper.getVideoHeight(this);
	}

	@Override
	public void stop() {
		VideoHelper.showGdx(this);
	}

	@Override
	public void reset() {
		VideoHelper.hideGdx(this);
	}

	@Override
	public <T> Uri resolveVideoUri(T resource) {
		return VideoHelper.resolveVideoUri(this, resource);
	}

	// endregion

	@Override
	public ImageView getSkipButton() {
		// Looks up the button among this view's siblings through the direct parent; null when the
		// parent is not a ViewGroup. getCoverView does the same for the cover.
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			return (ImageView) ((ViewGroup) parent).findViewById(R.id.video_skip_button);
		} else {
			return null;
		}
	}

	@Override
	public View getCoverView() {
		ViewParent parent = getParent();
		if (parent instanceof ViewGroup) {
			return ((ViewGroup) parent).findViewById(R.id.video_cover_view);
		} else {
			return null;
		}
	}

	@Override
	public void playUri(Uri uri, Runnable preparedCallback) {
		// Calls from another thread re-post themselves to the view's queue, so the setup below
		// runs on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(() -> playUri(uri, preparedCallback));
			return;
		}
		if (GameConfig.debugLog) Gdx.app.log("VIDEO", "prepare video");
		mediaPlayer = new MediaPlayer();
		try {

			if (uri.toString().startsWith("file:///android_asset/")) {
				String assetFileName = uri.toString().replace("file:///android_asset/", "");
				AssetFileDescriptor assetFileDescriptor = this.getContext().getAssets().openFd(assetFileName);
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
						assetFileDescriptor.getLength());
				assetFileDescriptor.close();
			} else {
				mediaPlayer.setDataSource(this.getContext(), uri);
			}

			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(final MediaPlayer mp) {
					// Only marks readiness; nothing plays until notifyCompletion, which
					// preparedCallback may call.
					prepared = true;
					if (preparedCallback != null) {
						preparedCallback.run();
					}
				}
			});
			// 表面已就绪时直接绑定显示
			if (getHolder().getSurface().isValid()) {
				mediaPlayer.setDisplay(getHolder());
			}
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					ExceptionHandler.logThrowable(new AppRuntimeException("Fail to prepare video"));
					// Setting playing lets resume fire completionListener, so callers see a failed
					// video as finished; the IOException path below does the same.
					playing = true;
					VideoSurfaceView.this.resume();
					return true;
				}
			});
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			ExceptionHandler.logThrowable(e);
			playing = true;
			resume();
		}
	}

	@Override
	public void notifyCompletion() {
		// Returns quietly before onPrepared, so it must be called from or after the prepared
		// callback.
		if (!prepared) {
			return;
		}
		if (mediaPlayer == null) {
			return;
		}

		SurfaceHolder holder = getHolder();
		if (!holder.getSurface().isValid()) {
			// 表面尚未创建，等创建后再调用播放
			holder.addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					// The one-shot callback removes itself before retrying, so it runs at most
					// once.
					holder.removeCallback(this);
					notifyCompletion();
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				}
			});
			return;
		}

		// Set before any branch, so each path below, including background and the skipped device,
		// ends in resume firing the completion listener once.
		playing = true;
		// Needs the activity to be a BaseGdxAndroidActivity; when it is not in the foreground the
		// video is skipped and treated as completed.
		if (((BaseGdxAndroidActivity) ((GdxAndroidApplication) Gdx.app).getActivity()).isForeground()) {
			mediaPlayer.setDisplay(holder);
			if (StringUtils.equalsNullSafe(Build.MODEL, "VIDAA_TV")) {
				if (StringUtils.equalsNullSafe(Build.DEVICE, "MTK9652")) {
					// 这台设备上不播放，直接视为播放完成
					this.resume();
					return;
				}
			}

			mediaPlayer.setVideoScalingMode(scalingMode);

			MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					VideoSurfaceView.this.resume();
				}
			};
			mediaPlayer.setOnCompletionListener(onCompletionListener);
			mediaPlayer.start();
		} else {
			this.resume();
		}
	}

	@Override
	public boolean isLooping() {
		return prepared;
	}

	@Override
	public boolean isFinished() {
		if (!prepared) {
			return false;
		}
		if (mediaPlayer == null) {
			return false;
		}
		return mediaPlayer.isPlaying();
	}

	@Override
	public void show() {
		if (!prepared) {
			return;
		}
		if (mediaPlayer == null) {
			return;
		}
		try {
			mediaPlayer.stop();

		} catch (IllegalStateException e) {
		}
		try {
			mediaPlayer.release();
		} catch (IllegalStateException e) {
		}
		mediaPlayer = null;
		prepared = false;
		playing = false;
		paused = false;
	}

	@Override
	public int getVideoWidth() {
		if (!prepared) {
			return 0;
		}
		if (mediaPlayer == null) {
			return 0;
		}
		return mediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		if (!prepared) {
			return 0;
		}
		if (mediaPlayer == null) {
			return 0;
		}
		return mediaPlayer.getVideoHeight();
	}

	@Override
	public long getVideoDuration() {
		if (!prepared) {
			// -1 means no duration is known, either before preparation or without a player.
			return -1;
		}
		if (mediaPlayer == null) {
			return -1;
		}
		return mediaPlayer.getDuration();
	}

	@Override
	public boolean isPrepared() {
		return paused;
	}

	@Override
	public void resume() {
		if (playing) {
			playing = false;
			paused = false;
			if (completionListener != null) {
				completionListener.run();
			}
		}
	}

	@Override
	public void mute() {
		if (!prepared) {
			return;
		}
		if (mediaPlayer == null) {
			return;
		}
		if (!playing) {
			return;
		}
		try {
			savedPosition = getCurrentPosition();
		} catch (Exception e) {
			ExceptionHandler.reportThrowableDebug(e);
		}
		paused = true;
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
		} catch (IllegalStateException e) {
		}
		mediaPlayer = null;
	}

	@Override
	public void unmute() {
		if (!prepared) {
			return;
		}
		if (!paused) {
			return;
		}
		try {
			paused = false;
			resume();
		} catch (Exception e) {
			ExceptionHandler.reportThrowableDebug(e);
		}
	}

	@Override
	public void hide() {
		if (!prepared) {
			return;
		}
		if (mediaPlayer == null) {
			return;
		}
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (IllegalStateException e) {
		}
		this.resume();
	}

	@Override
	public synchronized boolean isBuffering() {
		return playing;
	}

	/**
	 * Returns 0 before preparation, without a player, or when the player throws, which is reported
	 * in debug.
	 */
	public int getCurrentPosition() {
		if (!prepared) {
			return 0;
		}
		if (mediaPlayer == null) {
			return 0;
		}
		try {
			return mediaPlayer.getCurrentPosition();
		} catch (Exception e) {
			ExceptionHandler.reportThrowableDebug(e);
		}
		return 0;
	}

	@Override
	public Runnable getBackKeyListener() {
		return backKeyListener;
	}

	@Override
	public Runnable getCompletionListener() {
		return completionListener;
	}

	@Override
	public void setBackKeyListener(Runnable backKeyListener) {
		this.backKeyListener = backKeyListener;
	}

	@Override
	public void setCompletionListener(Runnable completionListener) {
		this.completionListener = completionListener;
	}

	@Override
	public void setVideoResizeMode(VideoResizeMode videoResizeMode) {
		if (videoResizeMode == VideoResizeMode.Zoom) {
			scalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
		} else {
			scalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
		}
	}
}
