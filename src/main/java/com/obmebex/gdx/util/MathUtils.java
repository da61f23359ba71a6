/*
 * Clamps ints and floats into [min, max]. If min exceeds max, values at or below min give min and
 * all others give max.
 */
package com.obmebex.gdx.util;

/**
 * 数学工具集
 */
public class MathUtils {

    /**
     * 变量限定在最小值和最大值中间
     */
    public static int clamp(int value, int min, int max) {
        return (value <= min) ? min : Math.min(value, max);
    }

    /**
     * 变量限定在最小值和最大值中间
     */
    public static float clamp(float value, float min, float max) {
        return (value <= min) ? min : Math.min(value, max);
    }
}
