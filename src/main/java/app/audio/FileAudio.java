/*
 * Plays one audio file through a ManagedMusic that exists only after SoundManager has loaded the
 * path asynchronously. play sets the playing flag and requests the load. The load callback checks
 * that flag, so a stop before loading finishes cancels playback; otherwise it builds a fresh
 * ManagedMusic through create, attaches a completion hook and starts it. One listener slot serves
 * as the primary listener and is notified through onStart when the music completes.
 */
package app.audio;

import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.log.ExceptionHandler;

import app.plugin.ServiceLocator;
import app.plugin.SoundManager;

public class FileAudio extends AbstractAudio implements AudioTrack, ManagedMusicCreator {

    private String path;

    private ManagedMusic music;

    private AudioListener listener;

    /**
     * Set by play before loading starts, cleared by stop or on completion. isPlaying reports this
     * flag rather than the music's state, so it is already true while the load is pending.
     */
    private boolean playing;

    FileAudio(String path) {
        this.path = path;
    }

    @Override
    public void dispose() {
        stop();

        if (music != null) {
            music.dispose();
        }
    }

    @Override
    public AudioListener getPrimary() {
        return listener;
    }

    @Override
    public AudioListener getSecondary() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void play() {
        playing = true;
        ServiceLocator.soundManager.load(path, new SoundManager.LoadCallback() {

            @Override
            public void onSuccess(FileHandle path) {
                if (!playing) {
                    // Stopped already.
                    return;
                }

                // Each successful load creates a new music object, disposing an earlier one.
                if (music != null) {
                    music.dispose();
                }
                // create hands this object and the loaded file to ManagedMusicFactory.
                music = create(path);
                music.addCompletionListener(source -> {
                    // Complete intentionally.
                    playing = false;

                    if (listener != null) {
                        // Completion is forwarded as onStart, the same call that MusicSequence and
                        // RandomPlaylist treat as a finished track.
                        listener.onStart(source);
                    }
                });

                music.play();
            }

            @Override
            public void onFailure(Exception e) {
                // A failed load is only reported; no listener is notified.
                ExceptionHandler.reportThrowableDebug(e);
            }
        });
    }

    @Override
    public void stop() {
        if (!isPlaying()) {
            return;
        }

        playing = false;

        if (music != null) {
            music.stop();
        }
    }

    @Override
    public boolean isDisposed() {
        // Reports not disposed if called before any load has succeeded.
        return music != null && music.isDisposed();
    }

    @Override
    public boolean isReady() {
        return music != null && music.isReady();
    }

    @Override
    public void addCompletionListener(AudioListener listener) {
        // Only one listener is kept, and each call replaces the previous one.
        // removeCompletionListener does nothing, so clear the listener by passing null here.
        this.listener = listener;
    }

    @Override
    public void removeCompletionListener(AudioListener listener) {
    }

    @Override
    public ManagedMusic create(FileHandle file) {
        return ManagedMusicFactory.create(this, file);
    }

}
