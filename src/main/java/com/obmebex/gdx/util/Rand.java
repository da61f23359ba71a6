package com.obmebex.gdx.util;

import java.util.List;
import java.util.Set;

/**
 * 多线程安全的随机
 * 也可实例化使用
 */
public class Rand {

    /**
     * One shared instance: setSeed changes the sequence for every caller in the process.
     */
    private static SyncRandom INSTANCE = new SyncRandom();

    public static SyncRandom instance() {
        return INSTANCE;
    }

    /**
     * 从数组里随机取得一个元素
     *
     * @param list 集合
     */
    public static <T> T pick(T... list) {
        return INSTANCE.pick(list);
    }

    public static <T> T pick(Set<T> set) {
        return INSTANCE.pick(set);
    }

    /**
     * 从数组里随机取得一个元素
     *
     * @param list 集合
     */
    public static <T> T pick(List<T> list) {
        return INSTANCE.pick(list);
    }

    /**
     * 将列表写乱
     *
     * @param list 需要写乱的列表
     */
    public static void shuffle(List list) {
        INSTANCE.shuffle(list);
    }

    /**
     * 随机排序
     *
     * @param list 需要写乱的列表
     * @return 写乱的数组
     */
    public static <T> T[] shuffle(final T[] list) {
        return INSTANCE.shuffle(list);
    }

    /**
     * 设置种子
     *
     * @param seed 种子
     */
    public static void setSeed(long seed) {
        INSTANCE.setSeed(seed);
    }

    public static <T> ShuffleBag<T> shuffleBag(T[] originList) {
        return INSTANCE.shuffleBag(originList);
    }

    public static <T> ShuffleBag<T> shuffleBag(List<T> originList) {
        return INSTANCE.shuffleBag(originList);
    }

    /**
     * 随机生成布尔变量
     *
     * @return true 或者 false
     */
    public static boolean nextBoolean() {
        return INSTANCE.nextBoolean();
    }

    /**
     * 获取 0 - [bound) 的随机数
     */
    public static int nextInt(int bound) {
        return INSTANCE.nextInt(bound);
    }

    /**
     * 获取 [start - [end) 的随机数
     */
    public static int nextInt(int start, int end) {
        return INSTANCE.nextInt(start, end);
    }

    /**
     * 获取 0 - [bound] 的随机数
     */
    public static int nextInt(int bound, boolean inclusive) {
        return INSTANCE.nextInt(bound, inclusive);
    }

    /**
     * 获取 [start] - [end] 的随机数
     */
    public static int nextInt(int start, int end, boolean inclusive) {
        return INSTANCE.nextInt(start, end, inclusive);
    }

    /**
     * 获取 0 - [bound) 的随机数
     */
    public static float nextFloat(float bound) {
        return INSTANCE.nextFloat(bound);
    }

    /**
     * 获取 [start) - [end) 的随机数
     */
    public static float nextFloat(float start, float end) {
        return INSTANCE.nextFloat(start, end);
    }

    /**
     * 获取 0 - [bound) 的随机数
     */
    public static double nextDouble(double bound) {
        return INSTANCE.nextDouble(bound);
    }

    /**
     * 获取 [start) - [end) 的随机数
     */
    public static double nextDouble(double start, double end) {
        return INSTANCE.nextDouble(start, end);
    }

}
