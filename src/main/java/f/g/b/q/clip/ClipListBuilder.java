package f.g.b.q.clip;

import java.util.ArrayList;
import java.util.List;

public class ClipListBuilder {

    private List<MusicClip> clips = new ArrayList<>();

    /**
     * Add new music clip to sequence!
     *
     * @param path - Path to music clip.
     * @param start - Time in music clip to start, in seconds.
     * @param end Time in music clip to end, in seconds.
     */
    public void addClip(String path, float start, float end) {
        clips.add(new MusicClip(path, start, end));
    }

    /**
     * Add new music clip to sequence!
     *
     * @param path - Path to music clip.
     * @param start - Time in music clip to start, in seconds.
     */
    public void addClip(String path, float start) {
        clips.add(new MusicClip(path, start));
    }
    
    public void addClip(String path) {
        clips.add(new MusicClip(path));
    }

    public void addSilence(float duration) {
        // "!" equals MusicClip.SILENCE_NAME, so the player sleeps for duration seconds instead of
        // loading audio.
        clips.add(new MusicClip("!", 0, duration));
    }

    public ClipSequence build() {
        // Passes the builder's own list, so later addClip calls also change this sequence.
        return new ClipSequence(this.clips);
    }

}
