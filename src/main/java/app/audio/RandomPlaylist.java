/*
 * Plays one track picked at random from a list each time play is called, and forwards that track's
 * events to this playlist's two listeners. play picks index with Rand.nextInt over the list size,
 * stops the picked track if it is already playing, installs a forwarding listener through that
 * track's removeCompletionListener and starts it. Unlike MusicSequence there is no advance: when
 * the picked track signals onStart, the playlist forwards the event and is done.
 * addCompletionListener sets listener and removeCompletionListener sets extraListener.
 */
package app.audio;

import com.obmebex.gdx.util.Rand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RandomPlaylist implements AudioTrack {

    private List<AudioTrack> components;

    /**
     * The last picked position, shared by isPlaying, stop, isReady and the forwarding listener. It
     * is 0 before any play.
     */
    private int index;

    private boolean finished;

    private AudioListener listener;

    private AudioListener extraListener;

    /**
     * Null entries are dropped silently here, without the report that MusicSequence makes.
     */
    public RandomPlaylist(List<AudioTrack> list) {
        components = new ArrayList<AudioTrack>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                components.add(list.get(i));
            }
        }
    }

    @Override
    public void dispose() {
        // Outside listeners are cleared first, so the onStop raised by stopping the current track
        // is not forwarded.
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
        // Only the last picked track counts.
        return index < components.size() && components.get(index) != null && components.get(index).isPlaying();
    }

    @Override
    public void play() {
        play(1f);
    }

    @Override
    public float getVolume() {
        if (components.size() > 0) {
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
        // Refers to whichever track was picked last, not to a fixed position as in MusicSequence.
        return index < components.size() && components.get(index) != null && components.get(index).isReady();
    }

    @Override
    public void play(final float volume) {

        // An empty list makes play do nothing, and no listener is notified, unlike the immediate
        // onStart(null) in MusicSequence.
        if (components.size() > 0) {
            // The pick is stored in index, so stop and the listener reach the same track.
            index = Rand.nextInt(components.size());

            if (components.get(index) != null) {
                if (components.get(index).isPlaying()) {
                    components.get(index).stop();
                }
            }

            components.get(index).removeCompletionListener(new AudioListener() {

                @Override
                public void onStart(AudioTrack done) {
                    // index is read when the event fires, so it refers to the most recently picked
                    // track.
                    components.get(index).removeCompletionListener(null);

                    if (RandomPlaylist.this.listener != null) {
                        RandomPlaylist.this.listener.onStart(done);
                    }
                    if (RandomPlaylist.this.extraListener != null) {
                        RandomPlaylist.this.extraListener.onStart(done);
                    }
                }

                @Override
                public void onStop(AudioTrack done) {
                    components.get(index).removeCompletionListener(null);

                    if (RandomPlaylist.this.listener != null) {
                        RandomPlaylist.this.listener.onStop(done);
                    }
                    if (RandomPlaylist.this.extraListener != null) {
                        RandomPlaylist.this.extraListener.onStop(done);
                    }
                }

                @Override
                public void onComplete(AudioTrack done) {
                    // onComplete is forwarded without detaching the listener.
                    if (RandomPlaylist.this.listener != null) {
                        RandomPlaylist.this.listener.onComplete(done);
                    }
                    if (RandomPlaylist.this.extraListener != null) {
                        RandomPlaylist.this.extraListener.onComplete(done);
                    }
                }

            });

            // The requested volume goes straight to the picked track.
            components.get(index).play(volume);
        }
    }

    /**
     * 设置是否可以结束
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void addCompletionListener(AudioListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeCompletionListener(AudioListener listener) {
        // This method sets the secondary listener returned by getSecondary; it removes nothing.
        this.extraListener = listener;
    }

    public boolean addComponent(AudioTrack e) {
        return components.add(e);
    }

    public boolean removeComponent(Object o) {
        return components.remove(o);
    }

    public RandomPlaylist(AudioTrack... items) {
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
}
