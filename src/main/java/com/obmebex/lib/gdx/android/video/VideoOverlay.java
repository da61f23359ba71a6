/*
 * Drives a video layer inside the activity layout: a container holding the player, a cover view
 * used for fades, and a skip button, all found by id, so the constructor needs the activity's
 * layout already set. showVideo makes the container visible and turns off libGDX continuous
 * rendering, playVideo opens a resource and forwards completion, and hideVideo hides the container
 * and turns continuous rendering back on. All player work goes through VideoPlayer methods.
 */
package com.obmebex.lib.gdx.android.video;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.video.VideoPlayer;
import com.obmebex.lib.gdx.android.R;

/**
 * 视频叠加层
 */
public class VideoOverlay {

    private FrameLayout videoContainer;

    private VideoPlayer videoView;

    private FrameLayout coverView;

    private ImageView skipButton;

    private FrameLayout gdxContainer;

    public VideoOverlay(Activity activity) {
        videoContainer = (FrameLayout) activity.findViewById(R.id.video_container);
        // The player is found by the tag video_view inside the container, not by id.
        videoView = (VideoPlayer) videoContainer.findViewWithTag("video_view");
        coverView = (FrameLayout) activity.findViewById(R.id.video_cover_view);
        skipButton = (ImageView) activity.findViewById(R.id.video_skip_button);
        gdxContainer = (FrameLayout) activity.findViewById(R.id.gdx_container);

        // 处理跳过按钮的点击事件。
        skipButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        skipButton.setColorFilter(0xbb000000);
                        break;
                    case MotionEvent.ACTION_UP:
                        skipButton.clearColorFilter();
                        skipButton.performClick(); // 使btn也支持OnClickListener
                }
                return true;
            }
        });
    }

    public VideoPlayer getVideoView() {
        return videoView;
    }

    /**
     * Undoes showVideo: hides the container, calls release and stop on the player, and lets libGDX
     * render every frame again.
     */
    public void hideVideo() {
        videoContainer.setVisibility(View.GONE);
        videoView.release();
        videoView.stop();
        Gdx.graphics.setContinuousRendering(true);
    }

    public void suspendVideo() {
        videoView.mute();
    }

    public void releaseVideo() {
        videoView.show();
    }

    public void resumeVideo() {
        videoView.unmute();
    }

    /**
     * With continuous rendering off, libGDX draws only on request while the video layer is shown.
     */
    public void showVideo() {
        videoContainer.setVisibility(View.VISIBLE);
        videoView.pause();
        videoView.reset();
        Gdx.graphics.setContinuousRendering(false);
    }

    /**
     * The caller's listener is wrapped so null is allowed. open's second argument calls the
     * player's notifyCompletion; with VideoSurfaceView that call starts playback, and its end
     * reaches this listener through resume.
     */
    public <T> void playVideo(T resource, final Runnable completionListener) {
        videoView.setCompletionListener(
                new Runnable() {

                    @Override
                    public void run() {
                        if (completionListener != null) {
                            completionListener.run();
                        }
                    }
                });
        videoView.open(resource,
                () -> videoView.notifyCompletion());
    }

    public void showSkipButton(final Runnable run) {
        // Each call replaces the click listener; the constructor's touch listener turns a release
        // into this click, and a null runnable leaves a button that does nothing.
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (run != null) {
                    run.run();
                }
            }
        });
    }

    public void hideSkipButton() {
        // INVISIBLE keeps the button's layout space.
        skipButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Animates the cover from transparent to opaque over duration seconds, e.g. 0.5 becomes 500
     * ms; fill-after keeps it opaque, and run, if given, fires when the animation ends.
     */
    public void fadeIn(float duration, final Runnable run) {
        coverView.setVisibility(View.VISIBLE);

        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration((int) (duration * 1000));
        alpha.setFillAfter(true);
        coverView.startAnimation(alpha);

        if (run != null) {
            alpha.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    run.run();
                }
            });
        }
    }

    public void setBackKeyListener(final Runnable backKeyListener) {
        videoView.setBackKeyListener(backKeyListener);
    }

    /**
     * The cover stays VISIBLE, but fill-after leaves it fully transparent at the end, so what lies
     * behind shows through.
     */
    public void fadeOut(float duration, final Runnable run) {
        coverView.setVisibility(View.VISIBLE);

        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration((int) (duration * 1000));
        alpha.setFillAfter(true);
        coverView.startAnimation(alpha);

        if (run != null) {
            alpha.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    run.run();
                }
            });
        }
    }
}
