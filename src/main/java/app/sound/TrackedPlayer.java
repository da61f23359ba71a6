/*
 * MediaPlayer subclass that keeps a copy of its completion listener so that stop() can call it
 * right away, making a manual stop reach the same listener as a natural finish. An extra stop
 * listener can also be attached.
 */
package app.sound;

import android.media.MediaPlayer;

public class TrackedPlayer extends MediaPlayer {

    public interface StopListener {
        void onStop(MediaPlayer player);
    }

    private OnCompletionListener completionListener;

    private StopListener stopListener;

    public void setStopListener(StopListener listener) {
        stopListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        // Both the base player and this field hold the listener; stop() reads the field.
        super.setOnCompletionListener(listener);
        completionListener = listener;
    }

    // Notifies the completion listener after stopping.
    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
        if (stopListener != null && this.isPlaying()) {
            stopListener.onStop(this);
        }
    }
}
