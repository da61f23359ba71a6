/*
 * Looks up and binds clip groups by name; find and bind return null, and isReady always returns
 * true.
 */
package f.g.b.q.clip;

public class ClipTarget {

    public ClipGroup find(String groupName) {

        return null;
    }

    public ClipGroup bind(String groupName, ClipGroup clip) {

        return null;
    }

    public boolean isReady() {

        return true;
    }

    public void reset() {

    }

}
