/*
 * Plays a sound from a raw resource id through a pooled TrackedPlayer. play() shares the flow of
 * the other sources: take the pool entry for the id, stop it if busy, install the completion
 * listener and start playback. A resource counts as existing when the app's Resources can name the
 * id. A missing resource calls the completion listener at once, so a chain can continue.
 */
package app.sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import app.context.AppContext;

import java.io.IOException;

public class RawResourceSound implements SoundSource {

    private int resId;

    private TrackedPlayer player;

    private OnCompletionListener completionListener;

    /**
     * Stored by play() but not read anywhere in this class; stop() acts on the player field
     * directly.
     */
    private int playerId;

    public RawResourceSound(int resId) {
        this.resId = resId;

    }

    public int getResId() {
        return resId;
    }

    @Override
    public boolean exists() {
        try {
            // getResourceName() throws Resources.NotFoundException for an unknown id, which is the
            // only failure treated as missing.
            AppContext.getContext().getResources().getResourceName(resId);
        } catch (Resources.NotFoundException e) {
            return false;
        }

        return true;
    }

    @Override
    public OnCompletionListener getOnCompletionListener() {
        return completionListener;
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            try {
                return player.isPlaying();
            } catch (IllegalStateException e) {
            }
        }

        return false;
    }

    @Override
    public void stop() {
        // Before the first play(), player is null and there is nothing to stop.
        if (player != null) {
            // TrackedPlayer.stop() also calls the installed completion listener, so stopping here
            // can start the next sound in a SoundChain.
            player.stop();
        }
    }

    public void setResId(int id) {
        this.resId = id;
    }

    @Override
    public synchronized void play(int playerId, PlayOptions playOptions) {
        this.playerId = playerId;
        player = PlayerPool.getPlayer(playerId);

        if (exists()) {
            if (player.isPlaying()) {
                // Stopping a busy shared player fires the previous source's completion listener
                // before this one's is installed.
                player.stop();
            }

            player.setOnCompletionListener(completionListener);
            startPlayback(player, playOptions);
        } else if (completionListener != null) {
            completionListener.onCompletion(player);
        }
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    private void startPlayback(MediaPlayer player, PlayOptions playOptions) {
        try {
            player.reset();
            // Only the looping option is read; volume is not applied for raw resources.
            if (playOptions != null && playOptions.looping) {
                player.setLooping(true);
            }

            // openRawResourceFd gives a descriptor with an offset and length inside the package
            // file, so all three values go to setDataSource.
            AssetFileDescriptor descriptor = AppContext.getContext().getResources().openRawResourceFd(resId);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();

            player.prepare();
            // Playback is prepared synchronously; IOException and IllegalStateException are
            // swallowed, so a failure just means nothing plays.
            player.start();
        } catch (IOException exception) {
            // could not play sound

        } catch (IllegalStateException exception) {
            // could not play sound

        }
    }

}
