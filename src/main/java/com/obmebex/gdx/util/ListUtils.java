/*
 * List helpers for shuffling, picking by index, removing duplicates, random sampling and combining
 * lists, with randomness from Rand's shared generator. shuffle, reverse, sort and swap change the
 * list they are given, and several methods return their input unchanged in edge cases; the others
 * build a new ArrayList. Equality is by equals, except that shuffle and sameElements compare
 * references.
 */
package com.obmebex.gdx.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 数组工具集
 */
public class ListUtils {
    
    public static <T> List<T> fillRandom(final List<T> thisList, final int max, final T... padValues) {
        return fillRandom(thisList, max, Arrays.asList(padValues));
    }

    public static <T> List<T> shuffle(final List<T> list) {
        return shuffle(list, true);
    }

    public static <T> List<T> shuffle(final List<T> list, final boolean alwaysChange) {
        // There is nothing to reorder with fewer than two elements, so the list itself comes back.
        if (list.size() <= 1) {
            return list;
        }

        // 检查全部元素都是一样的
        boolean sameElement = true;
        // Checked by reference. If every entry is the same object, no order can differ, and the
        // retry below would never end.
        for (int i = 1; i < list.size(); i++) {
            if (list.get(i) != list.get(0)) {
                sameElement = false;
                break;
            }
        }
        if (sameElement) {
            return list;
        }
        
        // Snapshot of the order before shuffling, used for the comparison below.
        final List<T> origin = new ArrayList<>(list);

        // Shuffles in place through Rand's shared generator.
        Rand.shuffle(list);

        if (alwaysChange) {
            // 顺序未变时再次打乱
            boolean unchanged = true;
            for (int i = 0; i < origin.size(); i++) {
                if (origin.get(i) != list.get(i)) {
                    unchanged = false;
                    break;
                }
            }
            if (unchanged) {
                // Recurses with alwaysChange true until at least one position holds a different
                // object than before. The same-element check above guarantees that such an order
                // exists.
                shuffle(list);
            }
        }

        return list;

    }

    public static <T> List<T> reverse(final List<T> thisList) {
        Collections.reverse(thisList);
        return thisList;
    }

    /**
     * 摘选下标的元素
     *
     * @param thisList 元素列表
     * @param index 下标
     */
    public static <T> List<T> pick(final List<T> thisList, final List<Integer> index) {
        // When index is at least as long as thisList, the list itself is returned and the indices
        // go unused. Otherwise each index is looked up in turn, so repeats are allowed and an
        // index out of range throws.
        if (thisList.size() <= index.size()) {
            return thisList;
        }

        List<T> result = new ArrayList<>();
        for (Integer i : index) {
            result.add(thisList.get(i));
        }
        return result;
    }

    /**
     * 摘选下标的元素
     *
     * @param list 元素列表
     * @param index 下标
     */
    public static <T> List<T> pickAll(List<T> list, List<Integer> index) {
        // The indices are used only when there is exactly one per element; e.g. [a,b,c] with
        // [1,1,0] gives [b,b,a]. Any other count returns list unchanged.
        if (list.size() != index.size()) {
            return list;
        }

        List<T> result = new ArrayList<>();
        for (int i = 0; i < index.size(); i++) {
            result.add(list.get(index.get(i)));
        }
        return result;

    }

    /**
     * 去重
     *
     * @param list 需要去重的数组
     */
    public static <T> List<T> distinct(List<T> list) {
        // Keeps the first occurrence of each value by equals, in the original order. The contains
        // check makes this quadratic.
        List<T> newList = new ArrayList<>();
        for (T t : list) {
            if (!newList.contains(t)) {
                newList.add(t);
            }
        }
        return newList;
    }

    /**
     * 填充随机元素
     */
    public static <T> List<T> fillRandom(final List<T> thisList, final int max, final List<T> padValues) {
        // Lists no longer than max are returned as they are.
        if (thisList.size() <= max) {
            return thisList;
        }

        List<T> pick = new ArrayList<>();

        // padValues always lead the result, before any drawn element.
        pick.addAll(padValues);

        // These are the distinct elements of thisList that are not already among the pad values.
        final List<T> rest = distinct(thisList);
        rest.removeAll(pick);
        // If the pad values and these elements together cannot reach max, all of them are returned
        // without drawing.
        if (pick.size() + rest.size() < max) {
            pick.addAll(rest);
            return pick;
        }

        // Draws random elements of thisList until there are max entries, skipping ones already
        // present; e.g. [a,b,c,d,e] with max 3 and pad [x] gives x plus two distinct letters, such
        // as [x,d,a]. The check above ensures enough distinct candidates exist for the loop to
        // end.
        while (pick.size() < max) {
            T t = thisList.get(Rand.nextInt(thisList.size()));
            if (!pick.contains(t)) {
                pick.add(t);
            }
        }

        return pick;
    }

    /**
     * 排序
     */
    public static <T extends Comparable<T>> List<T> sort(List<T> list) {
        Collections.sort(list);
        return list;
    }

    /**
     * 排序
     */
    public static <T> List<T> sort(List<T> list, Comparator<? super T> c) {
        Collections.sort(list, c);
        return list;
    }
    
    /**
     * 交换元素位置
     */
    public static <T> void swap(List<T> list, int n0, int n1) {
        T temp = list.get(n0);
        list.set(n0, list.get(n1));
        list.set(n1, temp);
    }

    /**
     * 合并数组
     *
     * @param list 需要合并的数组
     * @param <T> 组员类型
     */
    @SafeVarargs
    public static <T> List<T> concat(List<T>... list) {
        List<T> result = new ArrayList<>();
        // 合并
        for (List<T> e : list) {
            if (e != null) {
                result.addAll(e);
            }
        }
        return result;
    }

    /**
     * 拉平嵌套列表
     */
    public static <T> List<T> flatten(List<List<T>> list) {
        List<T> result = new ArrayList<>();
        // 合并
        for (List<T> e : list) {
            if (e != null) {
                result.addAll(e);
            }
        }
        return result;
    }

    /**
     * 交集
     */
    public static <T> List<T> intersect(final List<T> thisList, final List<T> thatList) {
        // The copy keeps thisList's order and duplicates, and retainAll drops elements not equal
        // to any in thatList.
        final List<T> intersection = new ArrayList<>(thisList);
        intersection.retainAll(thatList);
        return intersection;
    }

    /**
     * 从数组中随机生成不重复子集
     */
    public static <T> List<T> sample(List<T> list, int size) {
        // Returns the input list itself when it has no more than size elements. Returns its
        // distinct values when there are fewer than size of them, so the result can be shorter
        // than size.
        if (list.size() <= size) return list;
        final List<T> unique = distinct(list);
        if (unique.size() < size) return unique;
        List<T> result = new ArrayList<>();
        // Draws from the full list, so a value repeated in it is more likely to be picked early.
        // The checks above make sure size distinct values exist.
        while (result.size() < size) {
            T e = list.get(Rand.nextInt(list.size()));
            if (!result.contains(e)) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * 从数组中不重复的随机抽取 n 个元素 (无序结果)
     *
     * @param list 需要抽取的数组
     * @param samples 抽取数量
     * @param exclude 从列表中排除的元素
     */
    public static <T> List<T> sampleExcept(List<T> list, int samples, List<T> exclude) {
        final List<T> pool = new ArrayList<>();
        pool.addAll(list);

        // 列表中略过排除元素
        pool.removeAll(exclude);

        // removeAll above dropped every occurrence equal to an excluded element. A pool of at most
        // samples elements is returned whole, duplicates included.
        if (pool.size() <= samples) {
            return pool;
        }
        final List<T> unique = distinct(pool);
        if (unique.size() < samples) {
            return unique;
        }

        // 抽取
        List<T> result = new ArrayList<>();
        // Same draw-and-skip loop as sample, and it ends because enough distinct values were
        // confirmed above.
        while (result.size() < samples) {
            T e = pool.get(Rand.nextInt(pool.size()));
            if (!result.contains(e)) {
                result.add(e);
            }
        }
        return result;
    }

    /**
     * 从数组中不重复的随机抽取 n 个元素 (无序结果)
     *
     * @param list 需要抽取的数组
     * @param samples 抽取数量
     * @param exclude 从列表中排除的元素
     */
    public static <T> List<T> sampleExcept(List<T> list, int samples, T... exclude) {
        return sampleExcept(list, samples, Arrays.asList(exclude));
    }

    /**
     * 检查两个集合是否有相同的元素
     */
    public static boolean sameElements(List<?> a, List<?> b) {
        // Compares references in order, like the array version, so equal but distinct objects do
        // not match.
        if (a == b) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            Object ea = a.get(i);
            Object eb = b.get(i);
            if (ea != eb) {
                return false;
            }
        }

        return true;
    }
    
    public static List<Integer> range(final Integer from, final Integer until) {
        List<Integer> result = new ArrayList<>();
        // until is exclusive: range(2,5) gives [2,3,4], and until at or below from gives an empty
        // list. A null argument throws on unboxing.
        int maxNumElements = until - from;
        for (int i = 0; i < maxNumElements; i++) {
            result.add(from + i);
        }
        return result;
    }

    public static List<Integer> range(final Integer from, final Integer to, final boolean isInclusive) {
        // isInclusive widens the exclusive end by one, so range(2,5,true) gives [2,3,4,5].
        return range(from, isInclusive ? to + 1 : to);
    }

    /**
     * 将对象挪到指定索引位置
     */
    public static <T> int relocate(List<T> list, T dst, int index) {
        // A one-element list has no other index to move to. Without this return, the redraw loop
        // below would never end when dst sits at index 0.
        if (index == 0 && list.size() == 1) {
            return -1;
        }

        // dst is moved only when it already sits at index, and then to a random different
        // position. Otherwise the list is unchanged, and the method returns dst's current
        // position, or -1 if it is absent. e.g. [a,b,c], dst a, index 0: a draw of 2 removes a and
        // reinserts it at 2, giving [b,c,a].
        int dstIndex = list.indexOf(dst);
        if (dstIndex == index) {
            dstIndex = Rand.nextInt(list.size());
            while (dstIndex == index) {
                dstIndex = Rand.nextInt(list.size());
            } 
            list.remove(dst);
            list.add(dstIndex, dst);
        }

        return dstIndex;
    }

}
