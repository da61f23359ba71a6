/*
 * A full-screen dialog that plays an opening video in a FitVideoView with a skip button. onCreate
 * inflates the layout, sets a fade window animation, finds the video view and then wires up the
 * button. Skipping disables the button, fades it and the video background to black over the same
 * span, and dismisses the dialog when that span ends.
 */
package com.obmebex.lib.gdx.android.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obmebex.lib.gdx.android.R;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import java.util.Timer;
import java.util.TimerTask;

public class OpeningVideoDialog extends BaseVideoDialog {

    /**
     * Shared by the button fade, the black fade and the dismiss delay, so all three finish
     * together.
     */
    private static final int FADE_DURATION_MS = 1500;

    private ImageView skipButton;

    public OpeningVideoDialog(@NonNull Context context) {
        super(context, R.style.OpeningVideoDialog);
    }

    /**
     * The TransitionDrawable cross-fades the video view's background from transparent to opaque
     * black over duration milliseconds, replacing any earlier background.
     */
    private void fadeToBlack(int duration) {
        int from = Color.parseColor("#00000000");
        int to = Color.parseColor("#FF000000");

        Drawable[] drawables = new Drawable[2];
        drawables[0] = new ColorDrawable(from);
        drawables[1] = new ColorDrawable(to);
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        videoView.setBackground(transitionDrawable);
        transitionDrawable.startTransition(duration);
    }

    protected void startPlayback() {
        skipButton = (ImageView) findViewById(R.id.skip);
        // The int layout sizes take the truncated product, for example 50 * 1.25 becomes 62.
        skipButton.getLayoutParams().width *= scale;
        skipButton.getLayoutParams().height *= scale;
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });

        skipButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every touch is consumed, so the click listener is reached only through
                // performClick on ACTION_UP. ACTION_DOWN darkens the icon, and ACTION_UP clears
                // the darkening before clicking.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        skipButton.setColorFilter(0xBB000000);
                        break;
                    case MotionEvent.ACTION_UP:
                        skipButton.clearColorFilter();
                        skipButton.performClick();
                        break;
                }

                return true;
            }
        });

        if (GameSetup.launchType == LaunchType.TV) {
            // INVISIBLE keeps the button's layout space but hides it on TV launches.
            skipButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();

        // Disabling first keeps a second tap from starting another fade and timer.
        skipButton.setEnabled(false);
        skipButton.animate().alpha(0).setDuration(FADE_DURATION_MS).start();
        fadeToBlack(FADE_DURATION_MS);

        Timer timer = new Timer();
        // The task runs on the Timer's own thread. Dialog.dismiss hands the dismissal to the
        // dialog's handler when it is called off that handler's thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                OpeningVideoDialog.this.dismiss();
            }
        }, FADE_DURATION_MS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.obmebex.lib.gdx.android.R.layout.dialog_full_screen_video);

        // getWindow() can be null, so the fade animation is only set when a window exists.
        if (getWindow() != null) {
            getWindow().setWindowAnimations(com.obmebex.lib.gdx.android.R.style.FadeAnimations);
        }

        videoView = (FitVideoView) findViewById(R.id.video_view);

        // Runs after setContentView because it looks up the skip button in the inflated layout.
        startPlayback();
    }

}
