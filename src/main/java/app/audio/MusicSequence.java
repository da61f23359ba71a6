/*
 * Plays a list of tracks one after another, moving on when each track signals onStart. play resets
 * index to zero and calls playComponent. playComponent installs a per-track listener through the
 * track's removeCompletionListener and then starts the track. That listener's onStart advances
 * index and plays the next track; after the last track it forwards onStart to this sequence's
 * listener and extraListener. index is the shared cursor that isPlaying, stop and isReady all
 * read.
 */
package app.audio;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 播放列表。
 */
public class MusicSequence implements AudioTrack {

    public static final String TAG = "MusicSequence";

    /**
     * Null entries are dropped and reported at construction, but addComponent and insertComponent
     * accept null. playComponent reports and skips such entries at play time.
     */
    private List<AudioTrack> components;

    private AudioListener listener;

    private AudioListener extraListener;

    /**
     * Cursor into components. play resets it to 0; after the final track completes it stays on the
     * last position.
     */
    private int index;

    private boolean finished;

    public MusicSequence(List<? extends AudioTrack> list) {
        components = new ArrayList<AudioTrack>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                components.add(list.get(i));
            } else {
                ExceptionHandler.report(TAG, new AppRuntimeException("audio is null"));
            }
        }
    }

    @Override
    public void dispose() {
        // Both outside listeners are cleared before stopping, so the current track's onStop
        // reaches nobody outside the sequence. This only happens while a track is playing.
        synchronized (this) {
            if (isPlaying()) {
                addCompletionListener(null);
                removeCompletionListener(null);
                stop();
            }
        }
    }

    @Override
    public AudioListener getPrimary() {
        return listener;
    }

    @Override
    public AudioListener getSecondary() {
        return extraListener;
    }

    @Override
    public boolean isPlaying() {
        // Only the current track counts, so this is false once the sequence has ended.
        return index < components.size() && components.get(index) != null && components.get(index).isPlaying();
    }

    @Override
    public void play() {
        play(1f);
    }

    @Override
    public float getVolume() {
        if (components.size() > 0) {
            // Volume is read from the first track only, while setVolume writes the same value to
            // every track.
            return components.get(0).getVolume();
        } else {
            return 0f;
        }
    }

    @Override
    public void setVolume(float volume) {
        for (AudioTrack item : components) {
            item.setVolume(volume);
        }
    }

    @Override
    public void stop() {
        if (!isPlaying()) {
            return;
        }

        components.get(index).stop();
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean isReady() {
        // True only when the cursor sits on the last track and that track is ready. For example,
        // with three tracks index must be 2.
        return index == components.size() - 1 && components.get(index) != null && components.get(index).isReady();
    }

    @Override
    public void play(final float volume) {
        // 按序一次播放项目。
        index = 0;

        // An empty sequence finishes at once: both listeners get onStart(null) and nothing plays.
        if (components.size() > 0) {
            playComponent(volume);
        } else {
            if (this.listener != null) {
                this.listener.onStart(null);
            }
            if (this.extraListener != null) {
                extraListener.onStart(null);
            }
        }
    }

    /**
     * 设置是否可以结束
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void removeCompletionListener(AudioListener listener) {
        this.extraListener = listener;
    }

    @Override
    public void addCompletionListener(AudioListener listener) {
        this.listener = listener;
    }

    public List<AudioTrack> getComponents() {
        return components;
    }

    public boolean addComponent(AudioTrack e) {
        return components.add(e);
    }

    public boolean removeComponent(Object o) {
        return components.remove(o);
    }

    public MusicSequence(AudioTrack... items) {
        this(Arrays.asList(items));
    }

    public boolean addComponents(Collection<? extends AudioTrack> c) {
        return components.addAll(c);
    }

    public void insertComponent(int index, AudioTrack element) {
        components.add(index, element);
    }

    public AudioTrack removeComponentAt(int index) {
        return components.remove(index);
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
    }

    private void playComponent(final float volume) {
        // Reached when the remaining entries were null and skipped. The sequence then ends with
        // onStart(null), as an empty list does.
        if (index >= components.size()) {
            if (MusicSequence.this.listener != null) {
                MusicSequence.this.listener.onStart(null);
            }
            if (MusicSequence.this.extraListener != null) {
                extraListener.onStart(null);
            }
            return;
        }

        if (components.get(index) == null) {
            ExceptionHandler.report(TAG, new AppRuntimeException("music component is null"));
            // A null slot is reported and skipped by recursing on the next index, so each
            // consecutive null adds one level of recursion.
            index++;
            playComponent(volume);
            return;
        }

        final AudioTrack component = components.get(index);
        // The stop happens before the new per-track listener is attached, so it cannot trigger
        // this sequence's onStop forwarding.
        if (component.isPlaying()) {
            component.stop();
        }
        // volume is captured by the listener, so every following track plays at the value given to
        // play. For example, play(0.5f) on three tracks plays all three at 0.5.
        component.removeCompletionListener(new AudioListener() {

            @Override
            public void onStart(AudioTrack done) {
                if (GameConfig.debugAudio) {
                    Gdx.app.log("AUDIO", "component on complete, sequence:" + toString() + ", music:" + done.toString());
                }

                // The listener detaches itself before advancing, so a later stop of this track no
                // longer reaches the sequence.
                component.removeCompletionListener(null);

                // With three tracks, completion at index 1 moves to index 2 and plays it.
                // Completion at index 2 fails this test and notifies the outside listeners
                // instead.
                if (index + 1 < components.size()) {
                    index++;
                    playComponent(volume);
                } else {
                    if (MusicSequence.this.listener != null) {
                        MusicSequence.this.listener.onStart(done);
                    }

                    if (MusicSequence.this.extraListener != null) {
                        extraListener.onStart(done);
                    }
                }
            }

            @Override
            public void onStop(AudioTrack done) {
                if (GameConfig.debugAudio) {
                    Gdx.app.log("AUDIO", "component on interrupt, sequence:" + MusicSequence.this.toString() + ", music:" + done.toString());
                }

                component.removeCompletionListener(null);

                // An interrupted track ends the sequence: index is not advanced and no further
                // track is started.
                if (MusicSequence.this.listener != null) {
                    MusicSequence.this.listener.onStop(done);
                }

                if (MusicSequence.this.extraListener != null) {
                    MusicSequence.this.extraListener.onStop(done);
                }
            }

            @Override
            public void onComplete(AudioTrack done) {
                if (GameConfig.debugAudio) {
                    Gdx.app.log("AUDIO", "component on play, sequence:" + toString() + ", music:" + done.toString());
                }

                // onComplete is forwarded as is, without advancing or detaching.
                if (MusicSequence.this.listener != null) {
                    MusicSequence.this.listener.onComplete(done);
                }

                if (MusicSequence.this.extraListener != null) {
                    MusicSequence.this.extraListener.onComplete(done);
                }
            }
        });
        component.play(volume);
    }
}
