/*
 * Wraps an ExoPlayer PlayerView that plays one video through a lifecycle of three flags. prepared
 * is set once the player stops loading after playUri, started is set when notifyCompletion begins
 * playback, and paused is set when mute() tears the player down. resume() is the single exit
 * point: when started is true it clears started and paused and runs the completion listener. It is
 * reached from the end of playback, a player error, hide(), unmute() and the skip branches in
 * notifyCompletion. show() releases the player and clears all three flags, and many of the
 * remaining VideoHost members only forward to VideoHelper with this view.
 */
package com.obmebex.lib.gdx.android.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.video.VideoResizeMode;
import com.obmebex.lib.gdx.android.BaseGdxAndroidActivity;
import com.obmebex.lib.gdx.android.R;

public class ExoVideoView extends PlayerView implements VideoHost {

    /**
     * Kept from the constructor so playUri can build a SimpleExoPlayer later, including from a
     * posted Runnable.
     */
    private Context context;
    protected Runnable backKeyListener;
    protected Runnable completionListener;
    /**
     * Becomes true in the loading listener registered by playUri. Nearly every playback method
     * returns early while it is false.
     */
    protected boolean prepared;
    /**
     * Set when playback begins (or an error occurs). resume() only notifies the completion
     * listener while it is true and clears it, so one start yields one notification.
     */
    protected boolean started;
    /**
     * Set by mute() after it releases the player, so unmute() can later finish the sequence
     * through resume().
     */
    protected boolean paused;
    /**
     * Created in playUri and set to null by mute() and show(). Every public method that calls into
     * it checks for null first.
     */
    private SimpleExoPlayer player;

    public ExoVideoView(Context context) {
        super(context);
        initView(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public <T> Uri resolveVideoUri(T uriOrFileHandle) {
        return VideoHelper.resolveVideoUri(this, uriOrFileHandle);
    }

    @Override
    public void playUri(final Uri uri, final Runnable onPrepared) {
        if (GameConfig.DEBUG) {
            Gdx.app.log("VIDEO", "prepare video");
        }
        // When called off the main thread, the same call is reposted to this view's main-thread
        // queue, so the player and its listeners are always built on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> playUri(uri, onPrepared));
            return;
        }
        player = new SimpleExoPlayer.Builder(context).build();
        this.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(uri));
        // 设置播放错误监听器
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (GameConfig.DEBUG) {
                    Gdx.app.log("VIDEO", "abort video due to error, message:" + error.getMessage());
                }
                // Marks the video as started so that resume() passes its guard and runs the
                // completion listener, ending the sequence as if playback had finished.
                started = true;
                resume();
            }
        });
        // 设置异步准备的监听器
        player.addListener(new Player.EventListener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // The first time loading drops to false counts as prepared. The listener then
                // removes itself, so onPrepared runs at most once for each playUri.
                if (!isLoading) {
                    if (GameConfig.DEBUG) {
                        Gdx.app.log("VIDEO", "video prepared");
                    }

                    prepared = true;
                    player.removeListener(this);
                    if (onPrepared != null) {
                        onPrepared.run();
                    }
                }
            }
        });
        // Starts loading asynchronously; prepared only becomes true later, in the listener above.
        player.prepare();
    }

    @Override
    public void seekTo(float x) {
        VideoHelper.setVideoWidth(this, x);
    }

    @Override
    public void seekTo(float x, Runnable callback) {
        VideoHelper.fadeInCover(this, x, callback);
    }

    @Override
    public <T> void open(T handle, Runnable callback) {
        VideoHelper.resolveAndPlay(this, handle, callback);
    }

    @Override
    public boolean isPlaying() {
        return VideoHelper.isVideoVisible(this);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void play() {
        VideoHelper.setupSkipButton(this);
    }

    @Override
    public void setVolume(float volume) {
        VideoHelper.setVideoTranslationX(this, volume);
    }

    @Override
    public void setVolume(float volume, Runnable callback) {
        VideoHelper.fadeOutCover(this, volume, callback);
    }

    @Override
    public <T> void playVideo(T handle) {
        VideoHelper.playVideo(this, handle);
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
    public void reset() {
        VideoHelper.hideGdx(this);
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
    public View getVideoView() {
        return this;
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
    public float getAspectRatio() {
        return VideoHelper.getVideoHeight(this);
    }

    @Override
    public void stop() {
        VideoHelper.showGdx(this);
    }

    @Override
    public long getVideoDuration() {
        // Returns -1 while unprepared, unlike the width and height getters, which return 0. It
        // also returns 0 after release or while no video format is known.
        if (!prepared) return -1;
        if (player == null) return 0;
        return player.getVideoFormat() != null ? player.getDuration() : 0;
    }

    @Override
    public int getVideoHeight() {
        if (!prepared) return 0;
        if (player == null) return 0;
        return player.getVideoFormat() != null ? player.getVideoFormat().height : 0;
    }

    @Override
    public int getVideoWidth() {
        if (!prepared) return 0;
        if (player == null) return 0;
        return player.getVideoFormat() != null ? player.getVideoFormat().width : 0;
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
    public View getCoverView() {
        // Both the cover view and the skip button are looked up by id in the parent layout, so
        // these getters return null while the view is not attached to a ViewGroup.
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).findViewById(R.id.video_cover_view) : null;
    }

    @Override
    public ImageView getSkipButton() {
        return getParent() instanceof ViewGroup ? (ImageView) ((ViewGroup) getParent()).findViewById(R.id.video_skip_button) : null;
    }

    @Override
    public synchronized boolean isLooping() {
        // Reports the prepared flag, while isPrepared below reports paused.
        return prepared;
    }

    @Override
    public synchronized boolean isPrepared() {
        return paused;
    }

    /**
     * 尝试结束
     */
    @Override
    public void resume() {
        // Clearing started before running the listener makes later callers, such as the error
        // listener, find it false and do nothing.
        if (started) {
            started = false;
            this.paused = false;
            if (GameConfig.DEBUG) {
                Gdx.app.log("VIDEO", "notify video completion listener");
            }
            if (completionListener != null) {
                completionListener.run();
            }
        }
    }

    /**
     * 是否正在播放
     */
    @Override
    public synchronized boolean isFinished() {
        if (!prepared) return false;
        if (player == null) return false;
        // Returns false before preparation and after the player has been released.
        return player.isPlaying();
    }

    /**
     * 暂停视频
     */
    @Override
    public synchronized void mute() {
        // Pausing is done by stopping, releasing and nulling the player rather than suspending it.
        // started stays true, so the resume() reached through unmute() still runs the completion
        // listener.
        if (!prepared) return;
        if(player == null) return;
        if (started) {
            if (GameConfig.DEBUG) {
                Gdx.app.log("VIDEO", "pause video");
            }
            paused = true;
            player.stop(true);
            player.release();
            player = null;
        }
    }

    /**
     * 继续播放
     */
    @Override
    public synchronized void unmute() {
        if (!prepared) return;
        // Does not need the player. Because mute() leaves started true, this call ends the
        // sequence rather than restarting playback.
        if (paused) {
            if (GameConfig.DEBUG) {
                Gdx.app.log("VIDEO", "resume video");
            }
            paused = false;
            resume();
        }
    }

    /**
     * 停止播放，退出视频
     */
    @Override
    public synchronized void hide() {
        if (!prepared) return;
        if (player == null) return;
        if (started) {
            if (GameConfig.DEBUG) {
                Gdx.app.log("VIDEO", "stop video");
            }
            // stop(true) resets the player, and resume() then ends the sequence at once instead of
            // waiting for STATE_ENDED.
            player.stop(true);
            resume();
        }
    }

    /**
     * 开始播放
     */
    @Override
    public synchronized void notifyCompletion() {
        if (!prepared) return;
        if (player == null) return;
        // Set before the foreground check so each skip branch below can end the sequence through
        // resume().
        started = true;
        // The casts require Gdx.app to be a GdxAndroidApplication whose activity is a
        // BaseGdxAndroidActivity; anything else throws ClassCastException.
        if (((BaseGdxAndroidActivity) ((GdxAndroidApplication) Gdx.app).getActivity()).isForeground()) {
            // 该设备不支持视频播放，直接结束
            if (StringUtils.equalsNullSafe(Build.MODEL, "VIDAA_TV") && StringUtils.equalsNullSafe(Build.DEVICE, "MTK9652")) {
                if (GameConfig.DEBUG) {
                    Gdx.app.log("VIDEO", "skip video because device does not support video playing");
                }
                resume();
                return;
            }
            // 启动前先初始化监听器
            this.player.addListener(new Player.EventListener() {

                @Override
                public void onPlaybackStateChanged(int state) {
                    // On STATE_ENDED the listener removes itself before calling resume(), so the
                    // end state is handled only once.
                    if (state == Player.STATE_ENDED) {
                        if (GameConfig.DEBUG) {
                            Gdx.app.log("VIDEO", "video completed");
                        }
                        player.removeListener(this);
                        resume();
                    }
                }
            });
            if (GameConfig.DEBUG) {
                Gdx.app.log("VIDEO", "start video");
            }
            // The end listener is registered before play(), so the end state cannot be reached
            // without it.
            player.play();
            requestFocus();
        } else {
            if (GameConfig.DEBUG) {
                Gdx.app.log("VIDEO", "skip video because app is in background");
            }
            resume();
        }
    }

    /**
     * 是否开始播放
     */
    @Override
    public synchronized boolean isBuffering() {
        return started;
    }

    /**
     * 释放播放器
     */
    @Override
    public synchronized void show() {
        if (!prepared) return;
        if (player == null) return;
        // Reposts to the main thread for the same reason as playUri.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::show);
            return;
        }
        if (GameConfig.DEBUG) {
            Gdx.app.log("VIDEO", "dispose video");
        }
        player.stop(true);
        player.release();
        player = null;
        // With prepared cleared, every guarded method becomes a no-op until the next playUri
        // succeeds.
        prepared = false;
        started = false;
        paused = false;
    }

    @Override
    public void setVideoResizeMode(VideoResizeMode mode) {
        // Each VideoResizeMode maps to the AspectRatioFrameLayout constant of the same name. A
        // value not listed leaves the current mode unchanged, and a null mode throws
        // NullPointerException in the switch.
        switch (mode) {
            case Fit:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
            case FixedWidth:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                break;
            case FixedHeight:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case Fill:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case Zoom:
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Hides the playback controls. setZOrderMediaOverlay layers the video surface above a
        // regular SurfaceView in the same window. Zoom is the default resize mode until
        // setVideoResizeMode changes it.
        setUseController(false);
        if (this.getVideoSurfaceView() instanceof SurfaceView) {
            ((SurfaceView) this.getVideoSurfaceView()).setZOrderMediaOverlay(true);
        }
        setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }

}
