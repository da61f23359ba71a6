/*
 * Immutable: the three ints are set once in the constructor and never change afterward.
 */
package com.obmebex.gdx.animation;

/**
 * A run of a skeleton's draw order, slots start to end, drawn on the layer of the given z-order.
 */
public class DrawOrderRange {

    public final int zOrder;

    public final int start;

    public final int end;

    public DrawOrderRange(int zOrder, int start, int end) {
        this.zOrder = zOrder;
        this.start = start;
        this.end = end;
    }
}
