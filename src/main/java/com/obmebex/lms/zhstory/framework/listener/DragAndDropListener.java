package com.obmebex.lms.zhstory.framework.listener;

import com.obmebex.lms.zhstory.framework.drag.DragCallback;

/**
 * Drag-and-drop notifications of a story entity, under the name some scenes use.
 */
public interface DragAndDropListener extends DragCallback {
}
