/*
 * Wraps one java.util.Random and guards its draws with synchronized (this), so threads sharing an
 * instance, such as the one behind Rand, take turns on the generator. Each range helper maps a
 * single draw onto its interval. The array shuffle runs entirely under the lock, so other draws
 * cannot interleave with it. setSeed makes later draws repeatable for the same sequence of calls.
 */
package com.obmebex.gdx.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 多线程安全的随机
 */
public class SyncRandom {

    private Random random;

    public SyncRandom() {
        random = new Random();
    }

    /**
     * 设置种子
     *
     * @param seed 种子
     */
    public void setSeed(long seed) {
        synchronized (this) {
            random.setSeed(seed);
        }
    }

    /**
     * 从数组里随机取得一个元素
     */
    public <T> T pick(T... list) {
        synchronized (this) {
            // nextInt re-enters the monitor already held, which Java allows. An empty array makes
            // Random.nextInt throw IllegalArgumentException.
            return list[nextInt(list.length)];
        }
    }

    /**
     * 从数组里随机取得一个元素
     */
    public <T> T pick(List<T> list) {
        synchronized (this) {
            // An empty list gives null instead of throwing.
            return list.size() > 0 ? list.get(nextInt(list.size())) : null;
        }
    }

    public <T> T pick(Set<T> set) {
        synchronized (this) {
            // The copy follows the set's iteration order, so which element an index lands on
            // depends on that order.
            return pick(new ArrayList<>(set));
        }
    }

    /**
     * 随机生成布尔变量
     *
     * @return true 或者 false
     */
    public boolean nextBoolean() {
        synchronized (this) {
            return random.nextBoolean();
        }
    }

    /**
     * 将列表写乱
     *
     * @param list 需要写乱的列表
     */
    public void shuffle(List list) {
        synchronized (this) {
            // Passing the shared Random ties list shuffles to setSeed.
            Collections.shuffle(list, random);
        }
    }

    /**
     * 写乱数组
     *
     * @param list 需要写乱的数组
     */
    public <T> T[] shuffle(final T[] list) {
        synchronized (this) {
            int index;
            T temp;
            for (int i = list.length - 1; i > 0; i--) {
                // Shuffles the caller's array in place, swapping each slot i with one in [0, i],
                // and returns that same array.
                index = nextInt(i + 1);
                temp = list[index];
                list[index] = list[i];
                list[i] = temp;
            }
            return list;
        }
    }

    public <T> ShuffleBag<T> shuffleBag(T[] originList) {
        // The one-argument constructor draws from Rand's shared instance, which need not be this
        // one.
        return new ShuffleBag<>(originList);
    }

    public <T> ShuffleBag<T> shuffleBag(List<T> originList) {
        return new ShuffleBag<>(originList);
    }

    /**
     * 获取 0 - [bound) 的随机数
     */
    public int nextInt(int bound) {
        synchronized (this) {
            return random.nextInt(bound);
        }
    }

    /**
     * 获取 [start - [end) 的随机数
     */
    public int nextInt(int start, int end) {
        synchronized (this) {
            // e.g. nextInt(3,7) is 3 plus a draw in [0,4), so 3 to 6. end must exceed start.
            return start + random.nextInt(end - start);
        }
    }

    /**
     * 获取 0 - [bound] 的随机数
     */
    public int nextInt(int bound, boolean inclusive) {
        synchronized (this) {
            // inclusive allows bound itself, so nextInt(4,true) returns 0 to 4.
            return inclusive ? random.nextInt(bound + 1) : random.nextInt(bound);
        }
    }

    /**
     * 获取 [start] - [end] 的随机数
     */
    public int nextInt(int start, int end, boolean inclusive) {
        synchronized (this) {
            // inclusive widens the span by one, so nextInt(3,7,true) draws from [0,5) and returns
            // 3 to 7.
            return inclusive ? start + random.nextInt(end + 1 - start) : start + random.nextInt(end - start);
        }
    }

    /**
     * 获取 0 - [bound) 的随机数
     */
    public float nextFloat(float bound) {
        synchronized (this) {
            return random.nextFloat() * bound;
        }
    }

    /**
     * 获取 [start) - [end) 的随机数
     */
    public float nextFloat(float start, float end) {
        synchronized (this) {
            // Scales a [0,1) draw onto the span; e.g. nextFloat(2,6) is 2 plus the draw times 4.
            return start + random.nextFloat() * (end - start);
        }
    }

    /**
     * 获取 0 - [bound) 的随机数
     */
    public double nextDouble(double bound) {
        synchronized (this) {
            return random.nextDouble() * bound;
        }
    }

    /**
     * 获取 [start) - [end) 的随机数
     */
    public double nextDouble(double start, double end) {
        synchronized (this) {
            return start + random.nextDouble() * (end - start);
        }
    }

}
