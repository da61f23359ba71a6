/*
 * Keeps an ordered list of distinct string keys next to weight and count maps, all public and
 * mutable. Both add methods append values not yet in keys, in first-seen order.
 */
package app.memory.tally;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tally {
    public String name;

    public List<String> keys;
    public HashMap<String, Integer> weights;
    public HashMap<String, Integer> counts;

    public Tally() {
        keys = new ArrayList<String>();
        weights = new HashMap<String, Integer>();
        counts = new HashMap<String, Integer>();
    }

    public void reset() {

    }

    public List<String> getKeys() {
        return keys;
    }

    public void addTracked(String... values) {
        for (String value : values) {
            if (weights.containsKey(value)) {

            }
            // contains is a linear scan, so n values against m keys cost about n·m comparisons.
            if (!keys.contains(value)) {
                keys.add(value);
            }
        }
    }

    public void addUnique(String... values) {
        for (String value : values) {
            if (!keys.contains(value)) {
                keys.add(value);
            }
        }
    }
}
