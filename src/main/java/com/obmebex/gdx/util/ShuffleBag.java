/*
 * Hands out items in a shuffled order and reshuffles after each full pass, so every item comes
 * exactly once per cycle of size() calls to next. The array constructors keep and shuffle the
 * caller's array itself, not a copy.
 */
package com.obmebex.gdx.util;

import java.util.List;

/**
 * 随机的优化
 */
public class ShuffleBag<T> {

    private SyncRandom random;

    private T[] items;
    private int index;

    public ShuffleBag(T[] originList) {
        this(Rand.instance(), originList);
    }

    public ShuffleBag(List<T> originList) {
        this(Rand.instance(), originList);
    }

    public ShuffleBag(SyncRandom random, T[] originList) {
        this.random = random;
        items = originList;
        index = 0;
        shuffle(items);
    }

    public ShuffleBag(SyncRandom random, List<T> originList) {
        this(random, (T[]) originList.toArray());
    }

    public T next() {
        // items must be non-empty. The item is read before a possible reshuffle, so the last item
        // of a cycle is returned intact.
        T item = items[index];
        index++;
        if (index >= items.length) {
            index = 0;
            shuffle(items);
        }
        return item;
    }

    public int size() {
        return items.length;
    }

    private void shuffle(T[] list) {
        int index;
        T temp;
        // Walks down from the last slot, swapping each slot i with a random slot in [0, i].
        for (int i = list.length - 1; i > 0; i--) {
            index = random.nextInt(i + 1);
            temp = list[index];
            list[index] = list[i];
            list[i] = temp;
        }
    }

}
