/*
 * Array counterparts of the list helpers. Most methods wrap the array with Arrays.asList, hand it
 * to ListUtils, and convert back with toArray on a zero-length copy of the input, so the result
 * keeps the input's runtime component type. Because Arrays.asList writes through, the shuffle
 * methods reorder the caller's array itself. The rest (range, swap, flatten, concat, randomSubset,
 * join and the boxing helpers) loop over the arrays directly.
 */
package com.obmebex.gdx.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ArrayUtils {

    @SafeVarargs
    public static <T> List<T> listOf(T... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    /**
     * 随机排序
     */
    public static <T> T[] shuffle(T[] list) {
        // Shuffling the asList view reorders this array in place. toArray(list) then copies back
        // into that same array and returns it, so the caller gets its own array reordered.
        return ListUtils.shuffle(Arrays.asList(list)).toArray(list);
    }

    /**
     * 随机排序
     */
    public static <T> T[] shuffle(T[] list, boolean alwaysChange) {
        return ListUtils.shuffle(Arrays.asList(list), alwaysChange).toArray(list);
    }

    /**
     * 摘选下标的元素
     * 
     * @param list 元素列表
     * @param index 下标
     */
    public static <T> T[] pick(final T[] list, final Integer[] index) {
        // When index has at least as many entries as list, ListUtils.pick returns the whole list.
        // The result is then a copy of list in its original order, and the indices are ignored.
        return ListUtils.pick(Arrays.asList(list), Arrays.asList(index)).toArray(Arrays.copyOf(list, 0));
    }

    /**
     * 摘选下标的元素
     *
     * @param list 元素列表
     * @param index 下标
     */
    public static <T> T[] pickAll(T[] list, Integer[] index) {
        // The indices are used only when index has exactly list.length entries; e.g. list {a,b,c}
        // with index {2,0,1} gives {c,a,b}, while any other count returns a copy of list
        // unchanged.
        return ListUtils.pickAll(Arrays.asList(list), Arrays.asList(index)).toArray(Arrays.copyOf(list, 0));
    }

    /**
     * 摘选范围内的元素
     */
    public static <T> T[] pickRange(T[] list, int start, int end) {
        // Both ends are inclusive because range includes end, so pickRange(arr,1,2) picks indices
        // 1 and 2.
        return pick(list, range(start, end));
    }

    /**
     * 交换元素位置
     */
    public static <T> void swap(T[] list, int n0, int n1) {
        T temp = list[n0];
        list[n0] = list[n1];
        list[n1] = temp;
    }

    /**
     * 连续范围整数
     */
    public static Integer[] range(int start, int end) {
        // The end is inclusive: range(3,5) has length 3 and gives {3,4,5}. end one below start
        // gives an empty array, and anything lower gives a negative length and
        // NegativeArraySizeException.
        int length = (end - start) + 1;
        Integer[] result = new Integer[length];
        for (int i = 0; i < length; i++) {
            result[i] = start + i;
        }
        return result;
    }
    
    /**
     * 交集
     */
    public static <T> T[] intersect(final T[] thisList, final T[] thatList) {
        // Keeps the elements of thisList, in its order and with its duplicates, that equal some
        // element of thatList.
        return ListUtils.intersect(Arrays.asList(thisList), Arrays.asList(thatList)).toArray(Arrays.copyOf(thisList, 0));
    }

    /**
     * 填充随机元素
     */
    @SafeVarargs
    public static <T> T[] fillRandom(T[] list, int max, T... padValues) {
        return ListUtils.fillRandom(Arrays.asList(list), max, Arrays.asList(padValues)).toArray(Arrays.copyOf(list, 0));
    }

    /**
     * 从数组中不重复的随机抽取 n 个元素 (无序结果)
     */
    public static <T> T[] sampleExcept(T[] list, int samples, T... exclude) {
        // Excluded values are removed by equals, every occurrence of each. See
        // ListUtils.sampleExcept for the cases where fewer than samples come back.
        return ListUtils.sampleExcept(Arrays.asList(list), samples, Arrays.asList(exclude)).toArray(Arrays.copyOf(list, 0));
    }

    /**
     * 去重拉平重重数组
     *
     * @param list 重重数组
     */
    public static <T> T[] distinctFlatten(T[][] list) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            for (int j = 0; j < list[i].length; j++) {
                // Keeps the first occurrence of each value by equals, in row order. The linear
                // contains check makes this quadratic in the total element count.
                if (!result.contains(list[i][j])) {
                    result.add(list[i][j]);
                }
            }
        }
        // list[0] only supplies the component type of the result, so list needs at least one row
        // even if every row is empty.
        return result.toArray(Arrays.copyOf(list[0], 0));
    }

    /**
     * 拉平重重数组
     *
     * @param list 重重数组
     */
    public static <T> T[] flatten(T[][] list) {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            for (int j = 0; j < list[i].length; j++) {
                result.add(list[i][j]);
            }
        }
        // As in distinctFlatten, list[0] only supplies the result's component type, so at least
        // one row is required.
        return result.toArray(Arrays.copyOf(list[0], 0));
    }

    /**
     * 合并数组
     *
     * @param list 需要合并的数组
     * @param <T> 组员类型
     */
    @SafeVarargs
    public static <T> T[] concat(T[]... list) {
        List<T> result = new ArrayList<>();
        // The first non-null argument array fixes the result's component type. Null arguments are
        // skipped, and if all are null or none are given, the method returns null.
        T[] type = null;
        // 合并
        for (T[] e : list) {
            if (e != null) {
                if (type == null) {
                    type = e;
                }
                result.addAll(Arrays.asList(e));
            }
        }
        if (type != null) {
            return result.toArray(Arrays.copyOf(type, 0));
        } else {
            return null;
        }
    }

    /**
     * 合并数组
     *
     * @param list 需要合并的数组
     */
    public static int[] concat(int[]... list) {
        // Unlike the generic overload, no argument may be null. e.g. {1,2},{3}: size is 3, the
        // first copy lands at position 0 and the second at 0 + 2.
        int size = 0;
        for (int[] e : list) {
            size += e.length;
        }
        int[] result = new int[size];
        int position = 0;
        for (int i = 0; i < list.length; i++) {
            if (i > 0) {
                // position grows by the previous array's length, so it always equals the sum of
                // all earlier lengths.
                position += list[i - 1].length;
            }
            int length = list[i].length;
            System.arraycopy(list[i], 0, result, position, length);
        }
        return result;
    }

    /**
     * 从数组中随机生成不重复子集
     */
    public static <T> T[] randomSubset(T[] list, int size) {
        // Returns the same array, not a copy, when it already has no more elements than size.
        if (list.length <= size) return list;
        boolean[] isChosen = new boolean[list.length];
        // The copy only provides a result array of the right type and length; the loop below
        // overwrites every slot.
        T[] result = Arrays.copyOf(list, size);
        int index = 0;
        while (index < size) {
            // Positions already taken are drawn again, so each position of list is used at most
            // once, but equal values at different positions can both appear. Draws slow down as
            // size nears list.length.
            int candidate = Rand.nextInt(list.length);
            if (!isChosen[candidate]) {
                result[index] = list[candidate];
                index += 1;
                isChosen[candidate] = true;
            }
        }
        return result;
    }

    /**
     * 合并数组成字符串
     */
    public static String join(Object[] elements, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.length; i++) {
            // Every element must be non-null because toString is called on it. The delimiter goes
            // only between elements, not after the last.
            sb.append(elements[i].toString());
            if (i != elements.length - 1) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    /**
     * 检查两个集合是否有相同的元素
     */
    public static <T> boolean sameElements(T[] a, T[] b) {
        // Compares references in order, not equals, so two arrays holding equal but distinct
        // objects give false.
        if (a == b) {
            return true;
        }

        if (a == null || b == null) {
            return false;
        }

        if (a.length != b.length) {
            return false;
        }

        for (int i = 0; i < a.length; i++) {
            T ea = a[i];
            T eb = b[i];
            if (ea != eb) {
                return false;
            }
        }

        return true;
    }

    /**
     * 将int[] 转为 Integer[]
     */
    public static Integer[] box(int[] array) {
        final Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) {
            result[i] = array[i];
        }
        return result;
    }

    /**
     * 将 Integer[] 转为 int[]
     */
    public static int[] unbox(Integer[] array) {
        final int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            // A null entry throws NullPointerException on unboxing.
            result[i] = array[i];
        }
        return result;
    }

    /**
     * 将 List<Integer> 转为 int[]
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    /**
     * 将 Set<Integer> 转为 int[]
     */
    public static int[] toIntArray(Set<Integer> set) {
        // The result order is the set's iteration order.
        return toIntArray(new ArrayList<>(set));
    }

}
