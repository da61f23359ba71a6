/*
 * The constructor ignores its arguments, and both static factories, which take a language plus
 * clips or names, return null.
 */
package f.g.b.q.clip;

/**
 * Groups multiple audio clips together.
 *
 */
public class ClipGroup {

    public ClipGroup(String language, String string) {

    }

    public static ClipGroup fromClips(String language, MusicClip... clips) {

        return null;
    }

    public static ClipGroup fromNames(String language, String... clips) {

        return null;
    }

}
