/*
 * Pop-up video dialog with a cancel button, laid out from dialog_pop_up_video and sized by the
 * base class's screen-to-design scale. onCreate runs the base setup first so scale is known, then
 * inflates the layout, binds videoView and scales the frames, the video view and the button.
 * Closing, whether by button, cancel or video end, goes through hide, which hides at once and
 * dismisses after a short delay.
 */
package com.obmebex.lib.gdx.android.video;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obmebex.lib.gdx.android.R;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import java.util.Timer;
import java.util.TimerTask;

public class PaymentVideoDialog extends BaseVideoDialog {

    /**
     * Milliseconds between hiding the dialog and dismissing it.
     */
    private static final int dismissDelay = 500;

    private ImageView cancelButton;

    public PaymentVideoDialog(@NonNull Context context) {
        super(context, R.style.PaymentVideoDialog);
    }

    protected void setupCancelButton() {
        cancelButton = (ImageView) findViewById(R.id.cancel);
        // Fixed layout sizes are multiplied by scale, e.g. a 100 px button at scale 1.5 becomes
        // 150 px.
        cancelButton.getLayoutParams().width = (int) (cancelButton.getLayoutParams().width * scale);
        cancelButton.getLayoutParams().height = (int) (cancelButton.getLayoutParams().height * scale);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Consumes every touch: down shrinks the button to 80 percent, up restores it and calls
        // performClick, which runs the click listener above.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cancelButton.clearAnimation();
                        cancelButton.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        cancelButton.clearAnimation();
                        cancelButton.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                        cancelButton.performClick();
                }
                return true;
            }
        });

        if (GameSetup.launchType == LaunchType.TV) {
            // INVISIBLE keeps the button's layout space on TV while hiding it.
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void hide() {
        // Each call starts a new Timer whose background thread calls dismiss after dismissDelay,
        // so every close path ends in a dismiss that stops the player.
        super.hide();

        // 延迟后再关闭弹窗
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                dismiss();
            }
        }, dismissDelay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the base onCreate computes scale, which every size adjustment below
        // uses.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pop_up_video);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.DropAnimations);
        }

        // Assigns the base class's videoView, which all play calls need.
        videoView = (FitVideoView) findViewById(R.id.video_view);

        // 调整尺寸
        FrameLayout container = (FrameLayout) findViewById(R.id.panel_frame);
        container.getLayoutParams().width = (int) (container.getLayoutParams().width * scale);
        container.getLayoutParams().height = (int) (container.getLayoutParams().height * scale);

        container = (FrameLayout) findViewById(R.id.video_frame);
        container.getLayoutParams().width = (int) (container.getLayoutParams().width * scale);
        container.getLayoutParams().height = (int) (container.getLayoutParams().height * scale);

        videoView.getLayoutParams().width = (int) (videoView.getLayoutParams().width * scale);
        videoView.getLayoutParams().height = (int) (videoView.getLayoutParams().height * scale);

        setupCancelButton();
    }
}
