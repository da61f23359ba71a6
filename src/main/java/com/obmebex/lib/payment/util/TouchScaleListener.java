/*
 * Gives a view button-like touch feedback: ACTION_DOWN shrinks the view held in the field to
 * PRESSED_SCALE, ACTION_UP and ACTION_CANCEL set scale 1 again, and the action runs only on an
 * ACTION_UP whose point lies within the touched view v.
 */
package com.obmebex.lib.payment.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Makes a view a button on touch screens: it shrinks a little while pressed and runs the action
 * when the finger is lifted on it.
 */
public class TouchScaleListener implements View.OnTouchListener {

    private static final float PRESSED_SCALE = 0.9f;

    private final View view;
    private final Runnable action;

    public TouchScaleListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setScale(PRESSED_SCALE);
                return true;
            case MotionEvent.ACTION_UP:
                setScale(1f);
                // Event coordinates are relative to v, so lifting at x -5 or at v.getWidth() + 1
                // skips the action, while a lift exactly on an edge still counts as inside.
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
                    if (action != null) {
                        action.run();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setScale(1f);
                return true;
            default:
                return true;
        }
    }

    private void setScale(float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
