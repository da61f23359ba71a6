/*
 * Runnable that, when run, hands the listener's label to its tap callback and does nothing if no
 * callback was given.
 */
package com.obmebex.gdx.text;

class ClickCallbackRunnable implements Runnable {
    final ClickScaleListener listener;

    ClickCallbackRunnable(ClickScaleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.tapListener != null) {
            listener.tapListener.onTap(listener.label);
        }
    }
}
