/*
 * Plays a list of sound sources one after another on a single pooled player id. At play() each
 * source except the last gets a completion listener that plays the next source, and the last gets
 * the chain's own listener, so completion events drive the sequence. A stop listener on the shared
 * TrackedPlayer also reports to the chain's listener. Sources that are null or do not exist are
 * dropped when the chain is built.
 */
package app.sound;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SoundChain implements SoundSource {

    private TrackedPlayer player;

    private OnCompletionListener completionListener;

    public SoundChain(SoundSource[] soundSources) {
        // The array is copied into a new ArrayList, so the chain does not depend on the caller's
        // array afterwards.
        this(new ArrayList<SoundSource>(Arrays.asList(soundSources)));
    }


    public SoundChain(List<SoundSource> sounds) {
        for (int i = 0; i < sounds.size(); i++) {
            // Filtering happens once, here; a source that appears or disappears later does not
            // change the list.
            if (sounds.get(i) != null && sounds.get(i).exists()) {
                this.sounds.add(sounds.get(i));
            }
        }
    }


    /**
     * The field initializer runs before the constructor body, so this list already exists when the
     * filtering loop adds to it.
     */
    private List<SoundSource> sounds = new ArrayList<SoundSource>();

    @Override
    public boolean exists() {
        if (sounds != null && sounds.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public OnCompletionListener getOnCompletionListener() {
        return completionListener;
    }

    @Override
    public boolean isPlaying() {
        // Any member that reports playing makes the whole chain count as playing.
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.get(i).isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void stop() {
        // Before the first play(), player is null and there is nothing to stop.
        if (player != null) {
            player.stop();
        }
    }

    // Each sound starts the next one when it completes; the last one reports to the chain's listener.
    @Override
    public void play(final int playerId, final PlayOptions playOptions) {
        player = PlayerPool.getPlayer(playerId);
        player.setStopListener(new TrackedPlayer.StopListener() {
            @Override
            public void onStop(MediaPlayer player) {
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
            }
        });

        for (int i = 0; i < sounds.size(); i++) {
            final int currentIndex = i;
            final SoundSource sound = sounds.get(i);
            if (i + 1 < sounds.size()) {
                sound.setOnCompletionListener(new OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer player) {
                        // currentIndex is a per-iteration copy so each listener starts its own
                        // successor; the same player id and options are reused for every step.
                        sounds.get(currentIndex + 1).play(playerId, playOptions);
                    }
                });
            } else {
                // The listener is captured here, so one set after play() does not reach the last
                // sound of this run.
                sound.setOnCompletionListener(completionListener);
            }
        }

        // A chain whose sources were all filtered out plays nothing and never calls its listener.
        if (sounds.size() > 0) {
            sounds.get(0).play(playerId, playOptions);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }
}
