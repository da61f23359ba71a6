/*
 * Plays one video in a non-cancelable dialog and drives it through the LoadableScreen methods,
 * several of which set layout: draw and update move the content view in X and Y, setSpeed and
 * setScale set its width and height, and setAlpha sets the tint overlay to the inverse alpha.
 * Internal FileHandles play through a standalone MediaPlayer drawn onto the FitVideoView's
 * surface; other files and asset paths play through the view's own player, captured once prepared,
 * and useVideoView tells each control method which one to use. Touches and keys go to
 * ServiceLocator.inputHandler.
 */
package com.obmebex.lib.gdx.android.video;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.lib.gdx.android.R;

import app.plugin.ServiceLocator;
import app.loading.LoadableScreen;
import app.loading.DismissListener;

import java.io.IOException;

public class VideoDialog extends Dialog implements LoadableScreen {

    /**
     * Null until onCreate finds it, so the layout setters only store their values before then.
     */
    protected FrameLayout contentView;
    protected FrameLayout tintView;
    protected FitVideoView videoView;
    /**
     * Created by prepareAssetFd in asset mode, or the player handed to the view's prepared
     * callback in VideoView mode.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Smaller of the display-to-design ratios, set in onCreate.
     */
    protected float scale;
    protected boolean useVideoView;
    private int savedPosition;
    /**
     * Kept so onCreate can apply layout set before the views existed.
     */
    private float positionX;
    private float positionY;
    private float videoWidth;
    private float videoHeight;
    /**
     * Set by showDialog; notified by start's completion and dismiss listeners.
     */
    private DismissListener listener;

    public VideoDialog(@NonNull Context context) {
        super(context, R.style.PaymentVideoDialog);
    }

    @Override
    public void draw(float x) {
        // getX returns the truncated copy: draw(12.7f) translates by 12.7, while getX gives 12.0.
        positionX = (int) x;
        if (contentView != null) {
            contentView.setTranslationX(x);
        }
    }

    @Override
    public void cancel() {
        // Dialog.hide does not dismiss, so cancelling reports no onDismiss.
        hide();
    }

    @Override
    public void setAlpha(float alpha) {
        // setAlpha(0.25f) leaves the tint at 0.75; getProgress reverses this.
        tintView.setAlpha(1 - alpha);
    }

    @Override
    public void dispose() {
        ((GdxAndroidApplication) Gdx.app).getActivity().runOnUiThread(() -> VideoDialog.super.dismiss());

        // The posted dismiss fires start's dismiss listener. A player from the VideoView's
        // prepared callback is not released here.
        if (!useVideoView && mediaPlayer != null) {
            // The player is null if dispose runs before any video was loaded.
            mediaPlayer.release();
        }
    }

    @Override
    public void setScale(float h) {
        videoHeight = h;
        if (contentView != null) {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).height = (int) h;
            // Layout params edited in place need requestLayout to take effect.
            contentView.requestLayout();
        }
    }

    @Override
    public void setSpeed(float s) {
        videoWidth = s;
        if (contentView != null) {
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).width = (int) s;
            contentView.requestLayout();
        }
    }

    @Override
    public float getHeight() {
        return videoHeight;
    }

    @Override
    public float getWidth() {
        return videoWidth;
    }

    @Override
    public float getX() {
        return positionX;
    }

    @Override
    public float getY() {
        return positionY;
    }

    @Override
    public void hide() {
        // Checked on the caller's thread, so a hidden dialog also skips stopping playback.
        if (!isShowing()) {
            return;
        }

        ((GdxAndroidApplication) Gdx.app).getActivity().runOnUiThread(() -> {
            VideoDialog.super.hide();

            // MediaPlayer.stop throws IllegalStateException in states that cannot stop; it is
            // ignored since the window is already hidden.
            try {
                if (useVideoView) {
                    videoView.stopPlayback();
                } else {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
            }
        });
    }

    @Override
    public float getProgress() {
        return 1 - tintView.getAlpha();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_entity_video);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        contentView = (FrameLayout) findViewById(R.id.content_view);
        videoView = (FitVideoView) findViewById(R.id.video_view);
        tintView = (FrameLayout) findViewById(R.id.tint_view);

        if (getWindow() != null) {
            // getAction is compared unmasked, so multi-pointer actions such as a second finger
            // going down match no branch; only the first pointer's id is passed on.
            getWindow().getDecorView().setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ServiceLocator.inputHandler.touchDown(event.getX(), event.getY(), event.getPointerId(0), 0);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    ServiceLocator.inputHandler.touchDragged(event.getX(), event.getY(), event.getPointerId(0));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    ServiceLocator.inputHandler.touchUp(event.getX(), event.getY(), event.getPointerId(0), 0);
                }
                return true;
            });

            // Every key, back included, is forwarded and consumed, so default key handling never
            // runs.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ServiceLocator.inputHandler.keyDown(keyCode);
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        ServiceLocator.inputHandler.keyUp(keyCode);
                    }
                    return true;
                }
            });

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // On each system UI visibility change a fixed flag value is written back, one of two
            // chosen by whether the SDK level is at least 19.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int immersiveMode = Build.VERSION.SDK_INT >= 19 ? 5894 : 1799;
                    if (getWindow() != null) {
                        getWindow().getDecorView().setSystemUiVisibility(immersiveMode);
                    }
                }
            });

            final WindowManager wm = getWindow().getWindowManager();
            final DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // A 2400x1080 display with a 1280x720 design gives 1.875 and 1.5, so scale is 1.5.
            final float xScale = dm.widthPixels / (float) DisplayConfig.designWidth;
            final float yScale = dm.heightPixels / (float) DisplayConfig.designHeight;
            scale = Math.min(xScale, yScale);

            final WindowManager.LayoutParams params = getWindow().getAttributes();

            // Top-left origin and the libGDX surface size, so draw and update translate from that
            // corner.
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = 0;
            params.y = 0;
            params.width = Gdx.graphics.getWidth();
            params.height = Gdx.graphics.getHeight();

            contentView.setTranslationX(positionX);
            contentView.setTranslationY(positionY);

            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).width = (int) videoWidth;
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).height = (int) videoHeight;
        }
    }

    @Override
    public void pause() {

        if (useVideoView) {
            // Restored by the next start, not by resume.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        } else {
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    public void resume() {

        if (useVideoView) {
            videoView.resume();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void start() {
        // listener is read when each callback fires, so a later showDialog still takes effect.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // Completion neither hides nor dismisses the dialog.
        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onAccept();
                }
            }
        };

        if (useVideoView) {
            videoView.setOnCompletionListener(completionListener);
        } else {
            mediaPlayer.setOnCompletionListener(completionListener);
        }

        // Registered on mediaPlayer in both modes, since in VideoView mode it holds the view's
        // player; the view's background is cleared once the first frame renders.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
        });

        // Used once: cleared after seeking, and 0 needs no seek.
        if (savedPosition > 0) {
            if (useVideoView) {
                videoView.seekTo(savedPosition);
            } else {
                mediaPlayer.seekTo(savedPosition);
            }
            savedPosition = 0;
        }
        // These return 0 while the player does not know the size yet, so start must follow
        // preparation.
        videoView.setVideoWidth(mediaPlayer.getVideoWidth());
        videoView.setVideoHeight(mediaPlayer.getVideoHeight());
        videoView.requestFocus();

        if (useVideoView) {
            videoView.start();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void stop() {

        // Unlike hide, runs on the caller's thread and lets IllegalStateException propagate.
        if (useVideoView) {
            videoView.stopPlayback();
        } else {
            mediaPlayer.stop();
        }
    }

    @Override
    public void update(float delta) {
        // Truncated for getY, as draw does for getX.
        positionY = (int) delta;
        if (contentView != null) {
            contentView.setTranslationY(delta);
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void showDialog(DismissListener listener) {
        // Does not show the window; runWhenReady does.
        this.listener = listener;
    }

    @Override
    public void runWhenReady(Runnable callback) {
        // If showing, the callback runs at once on the calling thread; otherwise show runs on the
        // UI thread, calling onCreate the first time, and the callback goes to a SurfaceCallback
        // on the video holder.
        if (isShowing()) {
            if (callback != null) {
                callback.run();
            }
        } else {
            ((GdxAndroidApplication) Gdx.app).getActivity().runOnUiThread(() -> {
                super.show();
                videoView.getHolder().addCallback(new SurfaceCallback(this, callback));
            });
        }
    }

    @Override
    public void load(FileHandle file) {
        // start needs a prepared player, so it runs from the prepare callback.
        loadThen(file, new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    @Override
    public void loadAsset(String path) {
        // Parsed as a URI, so it plays through the VideoView rather than an asset descriptor.
        loadAssetThen(path, new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    @Override
    public void loadThen(FileHandle file, Runnable callback) {
        // Internal handles use an asset file descriptor; other types become a file URI for the
        // VideoView. On IOException the callback never runs.
        if (file.type() == Files.FileType.Internal) {
            try {
                AssetFileDescriptor fd = getContext().getAssets().openFd(file.path());
                prepareAssetFd(fd, callback);
            } catch (IOException e) {
                ExceptionHandler.logThrowable(e);
            }
        } else {
            prepareFromUri(Uri.fromFile(file.file()), callback);
        }
    }

    @Override
    public void loadAssetThen(String path, Runnable callback) {
        prepareFromUri(Uri.parse(path), callback);
    }

    private void prepareAssetFd(AssetFileDescriptor afd, final Runnable callback) {
        ((GdxAndroidApplication) Gdx.app).getActivity().runOnUiThread(() -> {
            // Any earlier standalone player is released before the new one is bound to the video
            // view's surface.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            useVideoView = false;
            mediaPlayer.setDisplay(videoView.getHolder());
            mediaPlayer.setOnPreparedListener(new PreparedRunnableListener(this, callback));
            try {
                // An asset descriptor covers a slice of a larger file, hence the offset and
                // length.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                ExceptionHandler.logThrowable(e);
            }
        });
    }

    private void prepareFromUri(Uri uri, final Runnable callback) {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled.
                ExceptionHandler.logThrowable(new AppRuntimeException("Fail to prepare video"));
                return true;
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Captured so the shared controls reach the view's own player.
                mediaPlayer = mp;
                useVideoView = true;

                if (callback != null) {
                    callback.run();
                }
            }
        });

        videoView.setVideoURI(uri);
    }
}
