/*
 * Plays a sound stored in the app's assets through a pooled TrackedPlayer chosen by an integer id.
 * play() fetches or creates that pool entry and stops it if it is busy. It then installs this
 * object's completion listener and resets, configures, prepares and starts the player
 * synchronously. The path is always read through getPath(), so a subclass that overrides it
 * changes which asset is opened. When the asset is missing, the completion listener is called at
 * once, which lets a SoundChain move on past it.
 */
package app.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.util.Log;

import app.context.AppContext;

import java.io.IOException;

public class AssetSound implements SoundSource {

    private static final String TAG = "SoundAsset";

    private String path;

    private OnCompletionListener completionListener;

    private TrackedPlayer player;

    /**
     * Pool key from the latest play(); stop() passes it to PlayerPool, and it stays 0 until play()
     * runs.
     */
    private int playerId;

    public AssetSound(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean exists() {
        // Existence is tested by opening and then closing an asset descriptor; any IOException
        // counts as missing.
        try {
            AssetFileDescriptor descriptor = AppContext.getContext().getAssets().openFd(this.getPath());
            if (descriptor != null) {
                descriptor.close();
                return true;
            }
        } catch (IOException e) {
        }

        return false;
    }

    @Override
    public OnCompletionListener getOnCompletionListener() {
        return completionListener;
    }

    @Override
    public boolean isPlaying() {
        // The player is null until the first play(); an IllegalStateException from the player is
        // reported as not playing.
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
    public synchronized void play(int playerId, PlayOptions playOptions) {

        Log.v(TAG, "play sound " + getPath());

        this.playerId = playerId;
        player = PlayerPool.getPlayer(playerId);

        if (this.exists()) {
            // TrackedPlayer.stop() fires the listener that is still installed from the previous
            // play, before the new listener replaces it.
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
            // reset() returns the player to idle so that a new data source may be set, whatever it
            // played before.
            player.reset();
            if (playOptions != null && playOptions.looping) {
                player.setLooping(true);
            }

            // Volume is applied only when it differs from 1.0, and both channels get the same
            // value.
            if (playOptions != null && playOptions.volume != 1.0f) {
                player.setVolume(playOptions.volume, playOptions.volume);
            }

            AssetFileDescriptor descriptor = AppContext.getContext().getAssets().openFd(this.getPath());
            try {
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                // The descriptor is closed whether or not setDataSource throws.
                descriptor.close();
            }
            // prepare() is synchronous, so start() runs on a ready player; an IOException or
            // IllegalStateException anywhere above ends the attempt silently, and play() still
            // returns normally.
            player.prepare();
            player.start();
        } catch (IOException exception) {
            // could not play sound

        } catch (IllegalStateException exception) {
            // could not play sound

        }
    }

}
