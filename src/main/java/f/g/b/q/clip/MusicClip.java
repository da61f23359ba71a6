package f.g.b.q.clip;

import com.badlogic.gdx.audio.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a music clip start with a given position in a particular track.
 *
 */
public class MusicClip {

    static final String TAG = "MusicClip";

    public static final String SILENCE_NAME = "!";
    /**
     * A sentinel end value meaning play to the track's natural end.
     */
    public static final float UNTIL_END = Float.MAX_VALUE;

    public String name;
    public float start;
    public float end;
    public Music music;

    public MusicClip(String name, float start, float end) {
        super();
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public MusicClip(String name, float start) {
        this(name, start, UNTIL_END);
    }

    public MusicClip(String name) {
        this(name, 0, UNTIL_END);
    }

    /**
     * Format "name:start-end"; a missing name means silence, and missing or bad numbers fall back
     * to 0 and UNTIL_END.
     */
    public static MusicClip parse(String text) {
        try {
            String nameTemp = "";
            float startTemp;
            float endTemp;

            int colon = text.indexOf(":");
            if (colon == -1) {
                nameTemp = text;
            } else {
                nameTemp = text.substring(0, colon);
            }
            if (nameTemp.equals("")) nameTemp = SILENCE_NAME;

            // The first hyphen is taken, so a name containing "-" misplaces the split.
            int hyphen = text.indexOf("-");
            startTemp = 0;
            try {
                startTemp = Float.parseFloat(text.substring(colon + 1, hyphen));
            } catch (Exception e) {}
            endTemp = UNTIL_END;
            try {
                endTemp = Float.parseFloat(text.substring(hyphen + 1, text.length()));
            } catch (Exception e) {}
            return new MusicClip(nameTemp, startTemp, endTemp);
        } catch (Exception e) {
            throw new NumberFormatException();
        }
    }

    /**
     * Each span produces up to three clips: this clip before fromStart, the span's clip, and this
     * clip after fromEnd.
     */
    public List<MusicClip> excludeRanges(ClipSpan... spans) {
        List<MusicClip> out = new ArrayList<>();
        for (ClipSpan span : spans) {
            if (span.fromStart > start) {
                out.add(new MusicClip(name, start, span.fromStart));
            }
            out.add(new MusicClip(span.clipName, span.clipStart, span.clipEnd));
            if (span.fromEnd < end) {
                out.add(new MusicClip(name, span.fromEnd, end));
            }
        }

        return out;
    }

    /**
     * Replaces exactly one point in the clip.
     * @param atTime
     * @param inserted
     * @return
     */
    public MusicClip[] replaceAt(float atTime, MusicClip inserted) {
        return replaceWindow(atTime, atTime, inserted);
    }

    /**
     * Removes the given range from this clip.
     * @param start
     * @param end
     * @return
     */
    public MusicClip[] cutOut(float start, float end) {
        // The cut is clamped to this clip; with no overlap, the clip is returned unchanged.
        float newStart = Math.max(this.start, start);
        float newEnd = Math.min(this.end, end);
        if (newStart < newEnd) {
            // Check if the whole clip is cut out.
            if (newStart == this.start && newEnd == this.end) {
                return new MusicClip[]{};
            } else {
                if (newStart == this.start) {
                    // After start eviction.
                    return new MusicClip[]{new MusicClip(this.name, newEnd, this.end)};
                } else if (newEnd == this.end) {
                    // Right eviction.
                    return new MusicClip[]{new MusicClip(this.name, this.start, newStart)};
                } else {
                    // Somewhere in the middle.
                    return new MusicClip[]{new MusicClip(this.name, this.start, newStart), new MusicClip(this.name, newEnd, this.end)};
                }
            }
        } else {
            return new MusicClip[]{this};
        }
    }

    /**
     * Inserts an audio clip into a range specified in the range defined by this clip.
     * @param start
     * @param end
     * @param inserted
     * @return An array of clips.
     */
    public MusicClip[] replaceWindow(float start, float end, MusicClip inserted) {
        // A head and tail pair gets the insertion between them; a single piece gets it at end.
        MusicClip[] cutClips = cutOut(start, end);
        if (cutClips.length == 0) {
            return new MusicClip[]{inserted};
        } else if (cutClips.length == 2) {
            return new MusicClip[]{cutClips[0], inserted, cutClips[1]};
        } else {
            return cutClips[0].insertAt(end, inserted);
        }
    }

    public MusicClip[] insertAt(float time, MusicClip inserted) {
        // Times at or before start put the insertion first; times at or after end put it last.
        if (time <= this.start) {
            return new MusicClip[]{inserted, this};
        } else if (time >= this.end) {
            return new MusicClip[]{this, inserted};
        } else {
            return new MusicClip[]{new MusicClip(this.name, this.start, time), inserted, new MusicClip(this.name, time, this.end)};
        }

    }

    public MusicClip[] group(String tag, MusicClip... clips) {

        return null;
    }

}
