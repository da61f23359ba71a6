package com.obmebex.lms.zhstory.framework.drag;

import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

/**
 * Drag notifications carrying the pointer position, the drag offset and the animation offset.
 */
public interface DragCallback{

    /** Each move of the drag. */
    default void onDragMove(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY,float animationOffsetX , float animationOffsetY) {
    }

    /** The release that ends the drag. */
    default void onDragFinish(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY,float animationOffsetX , float animationOffsetY) {
    }

}
