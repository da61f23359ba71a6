package com.obmebex.lms.zhstory.framework.action;

/**
 * 执行委托方法
 */
public interface ActionCallback2 {
    /**
     * Called with the action the callback belongs to.
     */
    public void call(Action action);
}
