/*
 * Holds one float that tweening reads and writes through the ValueTarget contract. setValue stores
 * the number and then reports it to the single optional listener, so only changes made through
 * setValue are reported.
 */
package com.obmebex.gdx.tween.target;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 可以缓动的浮点数. <br />
 * <br />
 * 如果需要更精细的控制，可以用 {@code new ValueTarget {}} 表达式. <br />
 */
public class FloatObject extends ValueTarget implements KeepMarker{

    /**
     * Writing this field directly skips the listener.
     */
    public float value;

    private FloatListener listener;

    /**
     * 默认为 0
     */
    public FloatObject() {
        this(0);
    }

    /**
     * @param value 起始值
     */
    public FloatObject(float value) {
        this.value = value;
    }

    /**
     * @param listener 数值改变后回调
     */
    public FloatObject setListener(FloatListener listener) {
        // Replaces any earlier listener, and null turns notification off.
        this.listener = listener;
        return this;
    }

    @Override
    public float getValue() {
        return value;
    }

    @Override
    public void setValue(float value) {
        // The value is stored before notifying, so a listener that calls getValue sees the new
        // number.
        this.value = value;
        if (listener != null) {
            listener.onValueChanged(value);
        }
    }

    /**
     * 用于监听缓动的值更新
     */
    public interface FloatListener {
        void onValueChanged(float update);
    }

}
