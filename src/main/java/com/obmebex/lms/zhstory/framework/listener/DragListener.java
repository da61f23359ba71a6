package com.obmebex.lms.zhstory.framework.listener;

import com.obmebex.lms.zhstory.framework.drag.DragCallback;

/**
 * Drag notifications of a story entity, under the name some scenes use.
 */
public interface DragListener extends DragCallback {
}
