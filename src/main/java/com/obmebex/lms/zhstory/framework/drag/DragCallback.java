package com.obmebex.lms.zhstory.framework.drag;

import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

/**
 * Drag notifications carrying the pointer position, the drag offset and the animation offset.
 */
public interface DragCallback{

    void onDragBegin(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY,float animationOffsetX , float animationOffsetY);
    void onDragFinish(DragAndDropEntityContainer dd, float x, float y, float offsetX, float offsetY,float animationOffsetX , float animationOffsetY);

}
