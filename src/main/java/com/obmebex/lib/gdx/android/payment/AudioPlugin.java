/*
 * Adapts the bound audio service to the game's audio player interface. bindService binds to the
 * service through the activity. Once the connection arrives, the plugin keeps the service instance
 * and registers listeners that forward progress, completion, preparation and errors to the single
 * game-side listener. The playback methods call straight into the service, so they need the
 * binding to have completed first; until then the service field is null.
 */
package com.obmebex.lib.gdx.android.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.gdx.android.audio.AudioService;

import app.plugin.AudioPlayer;

public class AudioPlugin implements AudioPlayer {

    public static final String PLUGIN_NAME = "AndroidAudioPlugin";

    private ServiceConnection serviceConnection;
    private AudioService audioService;
    private boolean serviceBound;
    /**
     * Read each time a service event arrives, so setListener can be called before or after
     * binding.
     */
    private AudioPlayerListener listener;

    public AudioPlugin() {
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {

                // Bound to AudioService, cast the IBinder and get the AudioService instance
                AudioService.LocalBinder binder = (AudioService.LocalBinder) service;
                // The cast works because the service runs in this process and returns its
                // LocalBinder.
                audioService = binder.getService();
                serviceBound = true;
                audioService.setProgressListener(new AudioService.ProgressListener() {

                    @Override
                    public void onProgress(MediaPlayer mediaPlayer, int position) {
                        // Progress arrives on the service's polling thread, so the game listener
                        // runs there as well.
                        if (listener != null) {
                            listener.onProgress(position);
                        }
                    }
                });

                audioService.setCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (listener != null) {
                            listener.onCompletion();
                        }
                    }
                });

                audioService.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (listener != null) {
                            listener.onPrepared();
                        }
                    }
                });

                audioService.setErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        if (listener != null) {
                            // The error codes are dropped and an empty Throwable is passed on.
                            // Returning false makes MediaPlayer follow with a completion callback,
                            // which the listener above also forwards.
                            listener.onError(new Throwable());
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                // Only the flag changes; audioService keeps the old instance.
                serviceBound = false;
            }
        };
    }

    /**
     * Must follow a bindService that took effect, because Android throws IllegalArgumentException
     * for a connection that is not bound.
     */
    public void unbindService() {
        Activity activity = ((GdxAndroidApplication) Gdx.app).getActivity();
        if (activity != null) {
            if (serviceConnection != null) {
                activity.unbindService(serviceConnection);
            }
        }
    }

    @Override
    public int getCurrentPosition() {
        return audioService.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return audioService.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return audioService.isPlaying();
    }

    @Override
    public void pause() {
        audioService.pause();
    }

    @Override
    public void stop() {
        audioService.stop();
    }

    public void bindService() {
        Activity activity = ((GdxAndroidApplication) Gdx.app).getActivity();

        if (activity != null) {
            if (serviceConnection != null) {
                // Bind to AudioService
                Intent intent = new Intent(activity, AudioService.class);
                // BIND_AUTO_CREATE creates the service if needed. The instance arrives later in
                // onServiceConnected, not before this call returns.
                activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    @Override
    public void play(String file) {

        if (GameConfig.debug) {
            Gdx.app.log(PLUGIN_NAME, "play:" + file);
        }

        audioService.play(file);
    }

    @Override
    public boolean isPaused() {
        return audioService.isPaused();
    }

    @Override
    public void setListener(AudioPlayerListener listener) {
        this.listener = listener;
    }
}
