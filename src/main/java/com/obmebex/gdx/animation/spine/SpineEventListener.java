package com.obmebex.gdx.animation.spine;

/**
 * 事件侦听器
 */
public interface SpineEventListener {

    /**
     * 事件已经触发
     */
    public void onEvent(String name);
}
