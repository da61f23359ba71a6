/*
 * Static helpers that drive a VideoHost's video view, cover view and skip button. Methods that
 * touch views check the current looper: off the main thread they post one host method (setVolume,
 * seekTo, release, pause or play) to the main looper instead, and on it they change the views
 * directly. Cover fades use AlphaAnimation with FadeOutListener or FadeInListener, which hide the
 * cover and run the callback when done. Translation and size setters apply each value to both
 * video and cover view. resolveVideoUri maps an Integer, File or String source to a Uri that
 * resolveAndPlay passes to host.playUri.
 */
package com.obmebex.lib.gdx.android.video;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.badlogic.gdx.backends.android.GdxAndroidGraphics;
import com.obmebex.gdx.config.AndroidConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.lib.gdx.android.BaseGdxAndroidActivity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import java.io.File;

public final class VideoHelper {

    public static void fadeOutCover(final VideoHost host, final float duration /* sec */, final Runnable callback) {

        // Off the main thread this reposts as host.setVolume with the same arguments; on it, the
        // cover is shown and animated from opaque to transparent.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    host.setVolume(duration, callback);
                }
            });
        } else {

            final View coverView = host.getCoverView();

            coverView.setVisibility(View.VISIBLE);

            final AlphaAnimation animation = new AlphaAnimation(1, 0);

            // Seconds to whole milliseconds: 0.75 gives 750, and 0.0019 truncates to 1.
            animation.setDuration((int) (duration * 1000));

            coverView.startAnimation(animation);

            // When the animation ends, the listener sets the cover to GONE and runs the callback.
            animation.setAnimationListener(new FadeOutListener(host, coverView, callback));
        }
    }

    public static void fadeInCover(final VideoHost host, final float duration /* sec */, final Runnable callback) {

        // Off the main thread this reposts as host.seekTo with the same arguments.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    host.seekTo(duration, callback);
                }
            });
        } else {

            final View coverView = host.getCoverView();

            // Made visible before the foreground check, so in the background the cover appears at
            // once and the callback runs without animating.
            coverView.setVisibility(View.VISIBLE);

            // Assumes the libGDX activity is a BaseGdxAndroidActivity.
            if (((BaseGdxAndroidActivity) ((GdxAndroidApplication) Gdx.app).getActivity()).isForeground()) {

                // Transparent to opaque over the same seconds-to-milliseconds duration.
                final AlphaAnimation animation = new AlphaAnimation(0, 1);
                animation.setDuration((int) (duration * 1000));
                coverView.startAnimation(animation);
                animation.setAnimationListener(new FadeInListener(host, coverView, callback));
            } else {

                if (callback != null) {
                    callback.run();
                }
            }
        }
    }

    /**
     * Acts on the libGDX view through the Android graphics backend rather than on the host's
     * views.
     */
    public static void hideGdx(VideoHost host) {

        ((GdxAndroidGraphics) Gdx.graphics).hideGdxView();
    }

    public static void hideVideo(final VideoHost host) {

        // Off the main thread this reposts as host.release.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    host.release();
                }
            });
        } else {

            if (GameConfig.DEBUG) {
                if (Gdx.app != null) {
                    Gdx.app.log("VIDEO", "hide video");
                }
            }

            // With all three views GONE, isVideoVisible reports false.
            host.getVideoView().setVisibility(View.GONE);
            host.getCoverView().setVisibility(View.GONE);
            host.getSkipButton().setVisibility(View.GONE);
        }
    }

    public static boolean isVideoVisible(VideoHost host) {

        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return host.getVideoView().getVisibility() == View.VISIBLE;
    }

    public static void showGdx(VideoHost host) {

        ((GdxAndroidGraphics) Gdx.graphics).showGdxView();
    }

    public static void showVideo(final VideoHost host) {

        // Off the main thread this reposts as host.pause.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    host.pause();
                }
            });
        } else {

            if (GameConfig.DEBUG) {
                if (Gdx.app != null) {
                    Gdx.app.log("VIDEO", "show video");
                }
            }

            // Only the video view is shown; cover and skip button keep their visibility.
            host.getVideoView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the skip button, except on TV launches, and wires it to host.hide(). A null skip
     * button is allowed and is then ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupSkipButton(final VideoHost host) {

        // Off the main thread this reposts as host.play.
        if (Looper.myLooper() != Looper.getMainLooper()) {

            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {

                    host.play();
                }
            });
        } else {

            final ImageView skipButton = host.getSkipButton();
            if (skipButton != null) {

                // On TV launches the button is hidden, yet both listeners below are still
                // attached.
                if (GameSetup.launchType != LaunchType.TV) {

                    skipButton.setVisibility(View.VISIBLE);
                } else {

                    skipButton.setVisibility(View.GONE);
                }

                skipButton.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {

                        // Press shrinks the button to 90%; release restores it and calls
                        // performClick, which runs the click listener. Returning true consumes
                        // every event, so clicks come only from performClick.
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                skipButton.setScaleX(0.9f);
                                skipButton.setScaleY(0.9f);
                                break;
                            case MotionEvent.ACTION_UP:
                                skipButton.setScaleX(1f);
                                skipButton.setScaleY(1f);
                                skipButton.performClick();
                                break;
                        }
                        return true;
                    }
                });

                skipButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (GameConfig.DEBUG) {
                            Gdx.app.log("VIDEO", "skip video because skip button is clicked");
                        }

                        host.hide();
                    }
                });
            }
        }
    }

    public static float getVideoTranslationX(VideoHost host) {

        return host.getVideoView().getTranslationX();
    }

    public static float getVideoTranslationY(VideoHost host) {

        return host.getVideoView().getTranslationY();
    }

    public static void setVideoTranslationX(VideoHost host, final float x) {

        final View videoView = host.getVideoView();
        // The cover follows the video so it stays over it.
        videoView.setTranslationX(x);
        host.getCoverView().setTranslationX(x);
    }

    public static void setVideoTranslationY(VideoHost host, final float y) {

        final View videoView = host.getVideoView();
        videoView.setTranslationY(y);
        host.getCoverView().setTranslationY(y);
    }

    public static float getVideoWidth(VideoHost host) {

        // View.getWidth is 0 before the first layout pass.
        return host.getVideoView().getWidth();
    }

    public static void setVideoWidth(VideoHost host, final float width) {

        final View videoView = host.getVideoView();
        // Both layout params are changed in place; the size applies on the next layout pass.
        videoView.getLayoutParams().width = (int) width;
        host.getCoverView().getLayoutParams().width = (int) width;
    }

    public static float getVideoHeight(VideoHost host) {

        return host.getVideoView().getHeight();
    }

    public static void setVideoHeight(VideoHost host, final float height) {

        final View videoView = host.getVideoView();
        videoView.getLayoutParams().height = (int) height;
        host.getCoverView().getLayoutParams().height = (int) height;
    }

    public static void playVideo(VideoHost host, final Object source) {

        // open's callback triggers host.notifyCompletion.
        host.open(source, new Runnable() {

            @Override
            public void run() {

                host.notifyCompletion();
            }
        });
    }

    public static void resolveAndPlay(VideoHost host, Object source, final Runnable callback) {

        // A null URI is reported through reportThrowableDebug and the callback never runs.
        final Uri uri = host.resolveVideoUri(source);
        if (uri != null) {

            host.playUri(uri, callback);
        } else {

            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Fail to resolve video, video:" + source));
        }

    }

    public static Uri resolveVideoUri(VideoHost host, Object source) {

        if (source instanceof Integer) {

            final int id = (Integer) source;
            return Uri.parse("android.resource://" + host.getContext().getPackageName() + "/raw/" + id);
        } else if (source instanceof File) {

            final File file = (File) source;
            return Uri.fromFile(file);

        } else if (source instanceof String) {

            String path = (String) source;
            // Case-sensitive prefix check, so https passes too but HTTP: does not.
            if (path.startsWith("http")) {

                return Uri.parse(path);
            } else {

                Files files = Gdx.files;
                // When Gdx.files is null, an AndroidFiles is built from the host's context.
                if (files == null) {

                    files = new AndroidFiles(host.getContext().getAssets(), new android.content.ContextWrapper(host.getContext()));
                }

                // Internal, then local, then external; the first existing file wins, so a name
                // found only in local storage yields a local file URI.
                if (files.internal(path).exists()) {

                    // Without OpenSL, assets are addressed by the android_asset URL; with it, the
                    // internal handle's File is used.
                    if (!AndroidConfig.useOpenSL) {

                        return Uri.parse("file:///android_asset/" + path);
                    } else {

                        return Uri.fromFile(files.internal(path).file());
                    }
                } else if (files.local(path).exists()) {

                    return Uri.fromFile(files.local(path).file());
                } else if (files.external(path).exists()) {

                    return Uri.fromFile(files.external(path).file());
                }
            }
        }

        // Unknown source type or a path found in none of the three stores.
        return null;
    }
}
