/*
 * Plays a sound from a filesystem path on a pooled TrackedPlayer, with the same play flow as the
 * asset-based source: take the pool entry for the id, stop it if busy, install the completion
 * listener and start playback. Existence means only that the path exists on disk. A missing file
 * triggers the completion listener right away instead of playing.
 */
package app.sound;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileSound implements SoundSource {

    private static final String TAG = "SoundAsset";

    private String path;

    private OnCompletionListener completionListener;

    private TrackedPlayer player;

    /**
     * Pool key from the latest play(); stop() uses it, and it is 0 until play() runs.
     */
    private int playerId;

    public FileSound(String path) {
        this.path = path;
    }

    public FileSound(File file) {
        // The absolute path is stored, so later lookups do not depend on the working directory.
        this.path = file.getAbsolutePath();
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean exists() {
        // A new File is built on each call, so a path changed through setPath() is checked at its
        // current value.
        File file = new File(path);
        if (file.exists()) {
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
        PlayerPool.stopPlayer(playerId);
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public void play(int playerId, PlayOptions playOptions) {

        Log.v(TAG, "play sound " + getPath());

        this.playerId = playerId;
        player = PlayerPool.getPlayer(playerId);

        if (this.exists()) {
            // Stopping a busy TrackedPlayer calls the completion listener it already holds before
            // this source installs its own.
            if (player.isPlaying()) {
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
        completionListener = listener;
    }

    private void startPlayback(MediaPlayer player, PlayOptions playOptions) {
        try {
            player.reset();
            // Only the looping option is read here; the volume in playOptions is not applied.
            if (playOptions != null && playOptions.looping) {
                player.setLooping(true);
            }

            File file = new File(path);
            FileInputStream stream = new FileInputStream(file);
            // The player is given the stream's file descriptor, and the stream is closed straight
            // after setDataSource returns.
            player.setDataSource(stream.getFD());
            stream.close();
            player.prepare();
            // Only IOException is caught; an IllegalStateException from the player reaches the
            // caller of play().
            player.start();
        } catch (IOException e) {
        }
    }

}
