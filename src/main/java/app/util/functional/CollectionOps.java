/*
 * Static helpers that run queries and per-element actions over a FilterableList through its size,
 * get and iteration methods. Searches stop at the first element that settles the answer. The
 * iteration helpers adapt a narrower consumer to the list's own forEachIndexed, forEachElement or
 * forEachWithIndex. Raw types are used throughout, so element types are unchecked.
 */
package app.util.functional;

import java.util.ArrayList;
import java.util.List;

public final class CollectionOps {
    /**
     * Returns null for an empty list, so a null result cannot be told apart from a stored null
     * element. lastOrNull behaves the same way.
     */
    public static Object firstOrNull(FilterableList list) {
        return (list.size() > 0) ? list.get(0) : null;
    }

    public static Object lastOrNull(FilterableList list) {
        return (list.size() > 0) ? list.get(list.size() - 1) : null;
    }

    /**
     * Returns the first element the predicate accepts, or null when none does. For [3, 8, 5] and a
     * test x > 4, the loop stops at 8 and never tests 5.
     */
    public static Object findFirst(FilterableList list, ComposableTest predicate) {
        Object value = null;

        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            if (predicate.test(element)) {
                value = element;
                break;
            }
        }

        return value;
    }

    /**
     * Passes each value on and drops the index and size that forEachIndexed supplies.
     */
    public static void forEachElement(FilterableList list, FilterableList.ElementConsumer consumer) {
        list.forEachIndexed((value, index, size) -> consumer.accept(value));
    }

    /**
     * Returns false for an empty list. Unlike findFirst, this loop rereads size on every pass.
     */
    public static boolean anyMatch(FilterableList list, ComposableTest predicate) {
        boolean result = false;

        for (int i = 0; i < list.size(); i++) {
            if (predicate.test(list.get(i))) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Works like findFirst, but tests each element paired with the same fixed second argument.
     */
    public static Object findFirstWith(FilterableList list, ComposableBiPredicate predicate, Object second) {
        Object value = null;

        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            if (predicate.test(element, second)) {
                value = element;
                break;
            }
        }

        return value;
    }

    public static void forEachWithIndex(FilterableList list, FilterableList.IndexConsumer consumer) {
        list.forEachIndexed((value, index, size) -> consumer.accept(value, index));
    }

    public static boolean anyWith(FilterableList list, ComposableBiPredicate predicate, Object second) {
        boolean result = false;

        for (int i = 0; i < list.size(); i++) {
            Object element = list.get(i);
            if (predicate.test(element, second)) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * A null consumer makes this a no-op. Otherwise each call receives the element, its index and
     * the size taken before the loop, so a three-element list yields (e0, 0, 3), (e1, 1, 3) and
     * (e2, 2, 3).
     */
    public static void forEachIndexed(FilterableList list, FilterableList.IndexedConsumer consumer) {
        if (consumer == null) {
            return;
        }

        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object element = list.get(i);
            consumer.accept(element, i, size);
        }
    }

    /**
     * Returns the same list, so calls can be chained.
     */
    public static FilterableList forEach(FilterableList list, ValueConsumer consumer) {
        list.forEachElement((element) -> {
            consumer.accept(element);
        });
        return list;
    }

    /**
     * The same second value, or pair of values in forEachWithPair, is passed along with every
     * element.
     */
    public static FilterableList forEachWith(FilterableList list, PairConsumer consumer, Object second) {
        list.forEachElement((element) -> {
            consumer.accept(element, second);
        });
        return list;
    }

    public static FilterableList forEachWithPair(FilterableList list, TripleConsumer consumer, Object second, Object third) {
        list.forEachElement((element) -> {
            consumer.accept(element, second, third);
        });
        return list;
    }

    /**
     * Collects one mapped result per element into a new ArrayList in list order, and ignores the
     * index that forEachWithIndex supplies.
     */
    public static List map(FilterableList list, com.annimon.stream.function.Function consumer) {
        List resultList = new ArrayList();
        list.forEachWithIndex((element, index) -> {
            resultList.add(consumer.apply(element));
        });
        return resultList;
    }

    public static List mapWith(FilterableList list, PairFunction pairFunction, Object second) {
        List resultList = new ArrayList<>();
        list.forEachElement((element) -> {
            resultList.add(pairFunction.apply(element, second));
        });
        return resultList;
    }

    /**
     * Returns true for an empty list, because no element can fail, and stops at the first failure.
     */
    public static boolean allMatch(FilterableList list, ComposableTest predicate) {
        boolean result = true;

        for (int i = 0; i < list.size(); i++) {
            if (!predicate.test(list.get(i))) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Works like allMatch with a fixed second argument, and is likewise true for an empty list.
     */
    public static boolean allWith(FilterableList list, ComposableBiPredicate predicate, Object second) {
        boolean result = true;

        for (int i = 0; i < list.size(); i++) {
            if (!predicate.test(list.get(i), second)) {
                result = false;
                break;
            }
        }

        return result;
    }
}
