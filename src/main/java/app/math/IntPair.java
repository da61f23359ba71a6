/*
 * Mutable pair of ints with value equality, a copy method, list conversion and lexicographic
 * ordering by first then second. It can build the cartesian product of two integer lists and
 * shuffle its two values with one of two helpers. The pair is also its own Comparator, and compare
 * reads only its arguments, never the instance's fields.
 */
package app.math;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.Rand;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class IntPair implements Comparator<IntPair> {
    public int first;
    public int second;

    public IntPair() {
    }

    /**
     * Output is a-major: a=[1,2] and b=[3] yield (1,3),(2,3). An empty list on either side gives
     * an empty result, and a null element throws on unboxing.
     */
    public static List<IntPair> cartesianProduct(List<Integer> a, List<Integer> b) {
        List<IntPair> pairs = new ArrayList<>();
        for (int i1 : a) {
            for (int i2 : b) {
                pairs.add(new IntPair(i1, i2));
            }
        }
        return pairs;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntPair) {
            return first == ((IntPair) other).first && second == ((IntPair) other).second;
        } else {
            return false;
        }
    }

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public IntPair clone() {
        return new IntPair(first, second);
    }

    /**
     * Reads only indices 0 and 1. A list shorter than two throws, and extra elements are ignored.
     */
    public IntPair(List<Integer> array) {
        first = array.get(0);
        second = array.get(1);
    }

    public List<Integer> toList() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(first);
        list.add(second);
        return list;
    }

    /**
     * The flag only chooses which shuffle helper runs; the shuffled list is then written back into
     * first and second.
     */
    public void reorder(boolean reverse) {
        List<Integer> order = this.toList();
        if (reverse) {
            Rand.shuffle(order);
        } else {
            ListUtils.shuffle(order);
        }
        first = order.get(0);
        second = order.get(1);
    }

    @Override
    public int compare(IntPair pair1, IntPair pair2) {
        int c1 = pair1.first, c2 = pair2.first;
        if (c1 != c2) {
            return compareInts(c1, c2);
        } else {
            return compareInts(pair1.second, pair2.second);
        }
    }

    private int compareInts(int i1, int i2) {
        // Explicit comparison instead of subtraction, so extreme values such as Integer.MIN_VALUE
        // cannot overflow the result.
        return (i1 < i2) ? -1 : ((i1 == i2) ? 0 : 1);
    }
}
