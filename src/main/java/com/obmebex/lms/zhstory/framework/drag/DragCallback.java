package com.obmebex.lms.zhstory.framework.drag;

import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

/**
 * Drag notifications carrying the pointer position, the drag offset and the animation offset.
 */
public interface DragCallback{

    default void onDragBegin(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY,float animationOffsetX , float animationOffsetY) {
        onSwipe(dd, x, y, offsetX, offsetY, animationOffsetX, animationOffsetY);
    }
    default void onDragFinish(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY,float animationOffsetX , float animationOffsetY) {
        onDrop(dd, x, y, offsetX, offsetY, animationOffsetX, animationOffsetY);
    }

    /** Each move of the drag; the container reports it through onDragBegin. */
    default void onSwipe(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY, float animationOffsetX, float animationOffsetY) {
        drag(dd, x, y, offsetX, offsetY, animationOffsetX, animationOffsetY);
    }

    /** The release that ends the drag; the container reports it through onDragFinish. */
    default void onDrop(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY, float animationOffsetX, float animationOffsetY) {
        drop(dd, x, y, offsetX, offsetY, animationOffsetX, animationOffsetY);
    }

    default void drag(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY, float animationOffsetX, float animationOffsetY) {
    }

    default void drop(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY, float animationOffsetX, float animationOffsetY) {
    }

}
