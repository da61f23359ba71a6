package com.obmebex.lib.gdx.android.video;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.io.File;
import java.io.IOException;

public abstract class BaseVideoDialog extends Dialog {

    /**
     * Assigned by the subclass in onCreate; every play path dereferences it, so a play call before
     * that throws a NullPointerException.
     */
    protected FitVideoView videoView;

    /**
     * Screen-to-design ratio from onCreate, the smaller of the width and height ratios, and 0
     * before then. Example: a 1920x1200 screen with a 1280x720 design gives min(1.5, 1.67) = 1.5.
     */
    protected float scale;

    protected boolean useVideoView;

    /**
     * In the asset path this dialog creates and releases it; in the VideoView path it is the
     * player handed to onPrepared, and dismiss leaves stopping to stopPlayback.
     */
    protected MediaPlayer mediaPlayer;

    /**
     * Millisecond position saved by pausePlayback; startPlayback seeks there only when it is above
     * zero.
     */
    private int seekPosition;

    public BaseVideoDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    /**
     * Runs only from a prepared callback, so the player already knows the video size and can pass
     * it to the view before starting.
     */
    private void startPlayback() {
        videoView.setVideoWidth(mediaPlayer.getVideoWidth());
        videoView.setVideoHeight(mediaPlayer.getVideoHeight());

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Once the first frame renders, the view background becomes fully transparent so
                // it no longer covers the video.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(0x00000000);
                }
                return true;
            }
        });

        // Completion only hides the dialog; PaymentVideoDialog's hide then schedules dismiss,
        // which stops the player.
        MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                hide();
            }
        };

        // The listener goes to whichever object owns playback, matching the path prepareSource
        // chose.
        if (useVideoView) {
            videoView.setOnCompletionListener(listener);
        } else {
            mediaPlayer.setOnCompletionListener(listener);
        }

        // A fresh dialog has seekPosition 0 and starts at the beginning; after pausePlayback
        // saved, say, 4200 ms, a new start resumes there.
        if (seekPosition > 0) {
            if (useVideoView) {
                videoView.seekTo(seekPosition);
            } else {
                mediaPlayer.seekTo(seekPosition);
            }
        }

        if (useVideoView) {
            videoView.start();
        } else {
            mediaPlayer.start();
        }
    }

    public float getScale() {
        return scale;
    }

    /**
     * useVideoView only becomes true in onPrepared, so before a VideoView source is prepared this
     * takes the MediaPlayer branch with a null player; call it only after playback has started.
     */
    public void pausePlayback() {
        if (useVideoView) {
            seekPosition = videoView.getCurrentPosition();
            videoView.pause();
        } else {
            seekPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    /**
     * Cancel (for example the back key) goes through hide instead of the default, so a subclass's
     * hide decides how the dialog closes.
     */
    @Override
    public void cancel() {
        hide();
    }

    /**
     * Continues from where the player paused without seeking; seekPosition is used only if
     * startPlayback runs again.
     */
    public void resumePlayback() {
        if (useVideoView) {
            videoView.resume();
        } else {
            mediaPlayer.start();
        }
    }

    /**
     * The window closes first, then the player stops; an IllegalStateException from a player in
     * the wrong state is ignored so it cannot interrupt the dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        try {
            if (useVideoView) {
                videoView.stopPlayback();
            } else if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException ignore) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because Android only accepts window feature requests
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            // Hides the navigation bar at start; the listener below reapplies the full-screen
            // flags each time the system UI visibility changes, for example after the user reveals
            // the bars.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // API 19 and later add IMMERSIVE_STICKY so bars swiped in hide again on their
                    // own; older versions fall back to LOW_PROFILE.
                    int decorViewFlags = Build.VERSION.SDK_INT >= 19 ?
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY :
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                                    View.SYSTEM_UI_FLAG_LOW_PROFILE;

                    if (getWindow() != null) {
                        getWindow().getDecorView().setSystemUiVisibility(decorViewFlags);
                    }
                }
            });

            WindowManager wm = getWindow().getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            scale = Math.min((float) metrics.widthPixels / DisplayConfig.designWidth,
                    (float) metrics.heightPixels / DisplayConfig.designHeight);

            Display display = getWindow().getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window takes the full display size in pixels so the dialog covers the whole
            // screen.
            params.width = display.getWidth();
            params.height = display.getHeight();
            getWindow().setAttributes(params);
        }
    }

    public FitVideoView getVideoView() {
        return videoView;
    }

    public void setWindowAnimations(int animations) {
        getWindow().setWindowAnimations(animations);
    }

    public void playAsset(String fileName) {
        playUri(Uri.parse("assets://" + fileName));
    }

    public void playUrl(String url) {
        playUri(Uri.parse(url));
    }

    private void prepareSource(Uri uri) {
        // assets:// 路径由 MediaPlayer 直接读取资源文件
        if (uri.toString().startsWith("assets://")) {
            // Each asset play creates a new player; the surface callback attaches it to the view's
            // surface when that surface is created.
            mediaPlayer = new MediaPlayer();
            useVideoView = false;
            videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mediaPlayer.setDisplay(videoView.getHolder());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });

            try {
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        startPlayback();
                    }
                });

                String assetFileName = uri.toString().replace("assets://", "");
                AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd(assetFileName);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                // setDataSource has already taken what it needs from the descriptor, so it is
                // closed before preparing.
                assetFileDescriptor.close();
                // Preparation is asynchronous; startPlayback runs from onPrepared.
                mediaPlayer.prepareAsync();
            } catch (IOException ex) {
                // A missing or unreadable asset is only logged; nothing plays and the dialog stays
                // open.
                ExceptionHandler.logThrowable(ex);
            }
        } else {
            // The VideoView path gets its MediaPlayer only in onPrepared, which is where
            // mediaPlayer and useVideoView are set.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    BaseVideoDialog.this.mediaPlayer = mediaPlayer;
                    useVideoView = true;
                    startPlayback();
                }
            });
            videoView.setVideoURI(uri);
        }
    }

    public void playResource(int resource) {
        playUri(Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resource));
    }

    public void playFile(File file) {
        playUri(Uri.fromFile(file));
    }

    public void playUri(Uri uri) {
        // Does nothing while Gdx.app is null: no listener is set and no source is prepared.
        if (Gdx.app == null) {
            return;
        }

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning true marks the error handled, so the MediaPlayer does not go
                        // on to call the completion listener and the dialog stays open.
                        ExceptionHandler.logThrowable(new AppRuntimeException("Fail to prepare video"));
                        return true;
                    }
                });
        prepareSource(uri);
        videoView.requestFocus();
    }
}
