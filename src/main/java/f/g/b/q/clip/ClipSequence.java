/*
 * Holds an ordered list of MusicClips, built from a list, from varargs, or from text such as
 * "[a.mp3:0-0.5][b.mp3]", where MusicClip.parse reads each bracketed part.
 */
package f.g.b.q.clip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClipSequence {

    private List<MusicClip> clips;

    public ClipSequence(List<MusicClip> clips) {
        this.clips = clips;
    }

    /** Turn list of Strings into a list of MusicClips given some helpful syntax. */
    public static ClipSequence parse(String text) {
        try {
            int opening = 0;
            int ending = 0;

            List<MusicClip> tClips = new ArrayList<>();
            // Text outside brackets is ignored, an unclosed final bracket ends parsing, and any
            // exception becomes a NumberFormatException.
            while (true) {
                opening = text.indexOf("[", opening);
                if (opening < 0) break;
                ending = text.indexOf("]", opening);
                if (ending <= 0) break;

                tClips.add(MusicClip.parse(text.substring(opening + 1, ending)));
                opening = ending + 1;
            }
            return new ClipSequence(tClips);
        } catch (Exception e) {
            throw new NumberFormatException();
        }
    }

    public ClipSequence(MusicClip... clips) {
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing clips
        // throws.
        this.clips = Arrays.asList(clips);
    }

    public List<MusicClip> getClips() {
        return clips;
    }

    public MusicClip getClip(int index) {
        return clips.get(index);
    }
}
