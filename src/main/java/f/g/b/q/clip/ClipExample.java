/*
 * Builds three clip sequences from files in the asset's game folder and plays each one on channel
 * 0: one through the builder with times in seconds, one through the bracket text syntax, and one
 * by splicing a second file into the first.
 */
package f.g.b.q.clip;

import com.obmebex.gdx.jade.JadeAsset;

import java.util.List;

/**
 *
 * Example usage.
 *
 */
public class ClipExample {

    public static void runDemo(JadeAsset copy) {
        // Compose clips
        ClipListBuilder clipBuilderDis = new ClipListBuilder();
        clipBuilderDis.addClip(copy.getGameFolder() + "/i_a.mp3", 0, 0.5f);
        clipBuilderDis.addClip(copy.getGameFolder() + "/i_b.mp3", 0);
        clipBuilderDis.addClip(copy.getGameFolder() + "/i_a.mp3", 2.0f);
        ClipSequence dis = clipBuilderDis.build();

        ClipPlayer.forId(0).play(dis, copy);

        // Compose clips
        String path = copy.getGameFolder() + "/i_a.mp3";
        String oString = "[" + path + ":0-0.5][" + path + "]";
        ClipSequence o = ClipSequence.parse(oString);
        // Each play call cancels the sequence that channel 0 started before it.
        ClipPlayer.forId(0).play(o, copy);

        // Cut out sections and insert foreign ones in between.
        MusicClip clip = new MusicClip(copy.getGameFolder() + "/i_a.mp3");
        // The span replaces seconds 1 to 2, giving i_a from 0 to 1, then i_b in full, then i_a
        // from 2 to the end.
        List<MusicClip> excluderOut = clip.excludeRanges(new ClipSpan(1.0f, 2.0f, copy.getGameFolder() + "/i_b.mp3"));
        ClipSequence excluderTest = new ClipSequence(excluderOut);
        ClipPlayer.forId(0).play(excluderTest, copy);
    }

}
