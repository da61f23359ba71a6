/*
 * Runs one MediaPlayer inside an Android service and plays either a URL or a local path, driven by
 * start intents or by clients that bind and call its methods directly through the local binder.
 * prepareAndPlay builds a player for a new source and prepares it asynchronously. The prepared
 * callback then starts playback and a polling thread that reports the position every 100 ms while
 * the player is playing. The fields mediaPlayer, currentSource and playRequested are the shared
 * state: asking for the same source again reuses the existing player, a new source replaces it,
 * and stop clears all three. Each player callback checks that it came from the current player
 * before it forwards to the registered listener.
 */
package com.obmebex.lib.gdx.android.audio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class AudioService extends Service {

    static final String TAG = "AudioService";
    /**
     * Sleep between progress reports, so the position is sent at most about ten times a second.
     */
    static final int POLL_INTERVAL_MS = 100;
    /**
     * Gates only the verbose logs of sources, session ids and error codes; the pause, stop and
     * failure logs are written regardless.
     */
    static final boolean DEBUG = true;

    /**
     * Actions read by onStartCommand; an intent with any other action is ignored.
     */
    public static final String ACTION_PLAY = "com.obmebex.lms.audio.service.action.PLAY";
    public static final String ACTION_STOP = "com.obmebex.lms.audio.action.service.STOP";
    public static final String ACTION_PAUSE = "com.obmebex.lms.audio.action.service.PAUSE";

    /**
     * Extras read with ACTION_PLAY. When the URL extra is present, the path extra is never read,
     * even if the URL value turns out to be null.
     */
    public static final String EXTRA_URL = "com.obmebex.lms.audio.extra.service.URL";
    public static final String EXTRA_PATH = "com.obmebex.lms.audio.extra.service.PATH";
    /**
     * A "what" value for which the error callback returns false at once, without logging it or
     * calling the error listener.
     */
    static final int IGNORED_ERROR_CODE = -38;

    /**
     * True from a play request until stop or a failed preparation. isPaused reads it, so a source
     * that was requested but is not playing counts as paused, and that includes the time while it
     * is still preparing.
     */
    private boolean playRequested;
    /**
     * Source of the current player; prepareAndPlay compares against it to choose between reusing
     * and replacing the player.
     */
    private String currentSource;
    /**
     * Null before the first play and after stop or a failed prepare; read by the progress thread
     * and the player callbacks as well as by callers.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Client callbacks. Each one is forwarded only for events of the current player, and a null
     * listener means that event is dropped.
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    private ProgressListener progressListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private StopListener stopListener;

    // Binder given to clients
    private final IBinder binder = new LocalBinder();

    /**
     * Gives bound clients in the same process the service object itself, so they call its methods
     * directly rather than through intents.
     */
    public class LocalBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A sticky restart can deliver a null intent; with no action there is nothing to do, and
        // the service simply stays started.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        if (intent.getAction().equals(ACTION_PLAY)) {
            if (intent.hasExtra(EXTRA_URL)) {
                String url = intent.getExtras().getString(EXTRA_URL);
                if (url != null) {
                    // false marks a web source and true a local path; the flag only changes log
                    // messages, and both kinds reach setDataSource unchanged.
                    prepareAndPlay(url, false);
                }
            } else if (intent.hasExtra(EXTRA_PATH)) {
                String path = intent.getExtras().getString(EXTRA_PATH);
                if (path != null) {
                    prepareAndPlay(path, true);
                }
            }
        } else if (intent.getAction().equals(ACTION_STOP)) {
            stop();
        } else if (intent.getAction().equals(ACTION_PAUSE)) {
            pause();
        }

        return START_STICKY;
    }

    public void play(String source) {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            prepareAndPlay(source, false);
        } else {
            prepareAndPlay(source, true);
        }
    }

    /**
     * Returns milliseconds from the player, or -1 when there is no player or the call throws
     * IllegalStateException.
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Because completion does not clear playRequested, this also reports true after a track ends,
     * as well as while a source is still preparing.
     */
    public boolean isPaused() {
        return playRequested && !isPlaying();
    }

    /**
     * Any exception from the player is logged and reported as not playing.
     */
    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            Log.e(TAG, "fail to check media player status");
        }

        return false;
    }

    /**
     * Pauses only a player that is playing. The player, currentSource and playRequested all
     * remain, so a later play of the same source resumes it through startPlayback.
     */
    public void pause() {
        Log.d(TAG, "pause");
        try {
            if (isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts playback and the progress polling thread.
     */
    private void startPlayback() {

        try {
            mediaPlayer.start();
            // A new polling thread is started after each successful start, and it ends by itself
            // once the player stops playing; if start throws, no thread is started.
            startProgressThread();
        } catch (Exception e) {
            Log.e(TAG, "fail to start media player");
        }
    }

    public void stop() {
        // The listener is told first, even when no player exists.
        if (stopListener != null) {
            stopListener.onStop();
        }

        // Clearing currentSource makes the next play of any source build a fresh player.
        playRequested = false;
        currentSource = null;

        Log.d(TAG, "stop");

        if (mediaPlayer != null) {
            // stop is called only while playing, but reset and release follow in every case.
            // Nulling the field ends the progress loop and makes the getters return -1.
            if (isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Resets the media player to prepare a new source data.
     */
    public void prepareAndPlay(final String source, boolean filePath) {

        if (DEBUG) {
            if (filePath) {
                Log.d(TAG, "play local, path:" + source);
            } else {
                Log.d(TAG, "play web, url:" + source);
            }
        }

        // Set before any branch, so a reused player also counts as requested.
        this.playRequested = true;

        // Retry same URL as before?
        if (currentSource != null && currentSource.equals(source)) {
            // Check if the current mediaPlayer can be re-used
            if (!isPlaying()) {
                // Same source and not playing, such as after pause or completion: the existing
                // player is restarted instead of prepared again. A source that failed to prepare
                // was cleared, so it never takes this path.
                startPlayback();
            }

            // A repeat request while already playing changes nothing.
            return;
        }

        // A player that is not playing is released here without notifying the stop listener.
        if (currentSource != null) {
            // Dump the old mediaplayer
            if (isPlaying()) {
                // A playing player goes through stop, which notifies the stop listener and clears
                // currentSource and playRequested.
                stop();
            } else if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }

            // Restores the flag that the stop branch cleared.
            this.playRequested = true;
            // Needed after the reset and release branch, which leaves the released player in the
            // field; after stop the field is already null.
            mediaPlayer = null;
        }

        // Recorded before preparation finishes, so a second request for the same source during
        // preparation takes the reuse branch instead of building another player.
        currentSource = source;
        mediaPlayer = new MediaPlayer();

        // Output goes to the music stream, the same stream whose volume AudioRecorderPlugin reads
        // and sets.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        Log.d(TAG, "creating new media player, audio session id:" + mediaPlayer.getAudioSessionId());

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                if (DEBUG) {
                    Log.d(TAG, "media player is prepared, audio session id:" + mp.getAudioSessionId());
                }

                // The identity check drops callbacks from a player that was replaced or released
                // after it began preparing, so an old source that finishes preparing late does not
                // start.
                if (mediaPlayer == mp) {
                    if (DEBUG) {
                        Log.d(TAG, "media player is starting, audio session id:" + mp.getAudioSessionId());
                    }

                    // Playback is started before the client hears about preparation, so the
                    // client's onPrepared normally already sees the player playing.
                    startPlayback();
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mp);
                    }
                }
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                if (DEBUG) {
                    Log.d(TAG, "media player has completed, audio session id:" + mp.getAudioSessionId());
                }

                // Completion clears no state, so playing the same source again reuses this player.
                if (mediaPlayer == mp) {
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Errors from a replaced player are reported as unhandled and never reach the
                // client.
                if (mediaPlayer == mp) {

                    // Error code -38 is ignored
                    if (what == IGNORED_ERROR_CODE)
                        return false;

                    if (DEBUG) {
                        Log.d(TAG, "media player has encountered an error, audio session id:" + mp.getAudioSessionId() + ", error code:" + what + ", extra code:" + extra);
                    }

                    if (errorListener != null) {
                        // The client's return value goes back to MediaPlayer; returning false
                        // makes MediaPlayer follow up with the completion callback.
                        return errorListener.onError(mp, what, extra);
                    }
                }

                return false;
            }
        });

        // Preparation failures are logged and the player is released, so a later play of the
        // same source builds a new player.
        try {
            if (filePath) {

                if (DEBUG) {
                    Log.d(TAG, "media player is preparing local data source, path:" + source);
                }
            } else {

                if (DEBUG) {
                    Log.d(TAG, "media player is preparing web data source, url:" + source);
                }
            }

            // Set the audio file to play.
            mediaPlayer.setDataSource(source);

            // Start preparing asynchronously and when preparation is complete,
            // it will fire OnPreparedListener.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Catches failures from both setDataSource and prepareAsync; clearing playRequested
            // also makes isPaused report false.
            Log.e(TAG, "fail to prepare media player", e);
            mediaPlayer.release();
            mediaPlayer = null;
            currentSource = null;
            playRequested = false;
        }
    }

    /**
     * Each call starts its own thread, so overlapping starts give one stream of reports per thread
     * until playback stops.
     */
    private void startProgressThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Check progress while the mediaPlayer is playing
                while (mediaPlayer != null && isPlaying()) {

                    // The field is copied so that the checks and calls below use one player even
                    // if stop nulls the field in the meantime.
                    MediaPlayer mp = mediaPlayer;
                    if (mp == null) {
                        break;
                    }

                    if (progressListener != null) {
                        try {
                            // The listener runs on this background thread. A position read on a
                            // released player throws IllegalStateException, which ends the loop.
                            progressListener.onProgress(mp, mp.getCurrentPosition());
                        } catch (IllegalStateException e) {
                            break;
                        }
                    }

                    try {
                        // An interrupt is only logged, and the loop carries on.
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        Log.e(TAG, "thread wait was interrupted");
                    }
                }
            }
        }).start();
    }

    /**
     * Milliseconds from the player, or -1 when there is no player or the call throws
     * IllegalStateException.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Each setter replaces the single listener for its event; passing null turns that event off.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setStopListener(StopListener listener) {
        this.stopListener = listener;
    }

    /**
     * Called from the polling thread with the current position in milliseconds.
     */
    public interface ProgressListener {

        void onProgress(MediaPlayer mp, int progress);
    }

    /**
     * Called at the start of every stop, including the stop used to replace a playing source.
     */
    public interface StopListener {

        void onStop();
    }

}
