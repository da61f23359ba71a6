package com.obmebex.lms.zhstory.framework.action;

/**
 * 执行委托方法
 */
public interface ActionCallback2 {
    /**
     * Action.complete() calls this with the action the callback belongs to.
     */
    void onComplete(Action action);
}
