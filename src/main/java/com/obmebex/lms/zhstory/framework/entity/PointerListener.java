/*
 * Callback that receives a pointer index together with its x and y coordinates.
 */
package com.obmebex.lms.zhstory.framework.entity;

public interface PointerListener {
    void onPointer (int pointer, float x, float y);
}
