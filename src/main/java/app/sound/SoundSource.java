/*
 * Common contract for every playable sound: an existence check, play on a pooled player id with
 * options, stop and a completion listener.
 */
package app.sound;

import android.media.MediaPlayer.OnCompletionListener;

public interface SoundSource {
    boolean exists();

    OnCompletionListener getOnCompletionListener();

    boolean isPlaying();

    void stop();

    void play(int playerId, PlayOptions playOptions);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);
}
