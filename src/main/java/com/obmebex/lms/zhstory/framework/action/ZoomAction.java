/*
 * Wraps a camera tween from the world as a TweenAction: one constructor zooms about the world's
 * center over a duration of 1, the other moves the camera to a given point and scale over a given
 * duration.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * 缩放动作
 */
public class ZoomAction extends TweenAction {
    static final String ZOOM_ACTION_NAME = "zoom action";

    public ZoomAction(BaseStoryWorld world, float scale) {
        super(world, world.tweenCamera(world.getWorldWidth() / 2f, world.getWorldHeight() / 2f, scale, 1f));
    }

    @Override
    public void initTypeName() {
        typeName = ZOOM_ACTION_NAME;
    }

    /**
     * 按指定时长移动到窗口中心点的坐标，并设置渐变
     */
    public ZoomAction(BaseStoryWorld world, float duration, float x, float y, float scale) {
        super(world, world.tweenCamera(x, y, scale, duration));
    }
}
