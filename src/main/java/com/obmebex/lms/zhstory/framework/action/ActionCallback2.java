package com.obmebex.lms.zhstory.framework.action;

/**
 * 执行委托方法
 */
public interface ActionCallback2 {
    /**
     * Called with the action the callback belongs to.
     */
    default void call(Action action) {
    }

    /**
     * Action.complete() calls this; it passes along the names implementations use (onComplete,
     * onCallback, onFinish, onAction, call), so whichever one is overridden receives the action.
     */
    default void onActionComplete(Action action) {
        onComplete(action);
    }

    default void onComplete(Action action) {
        onCallback(action);
    }

    default void onCallback(Action action) {
        onFinish(action);
    }

    default void onFinish(Action action) {
        onAction(action);
    }

    default void onAction(Action action) {
        call(action);
    }
}
