/*
 * Runs a fixed Runnable on press and another on release, ignoring the entity and the touch
 * position. Either action may be null, in which case that event does nothing.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

/**
 * 点击后直接执行任务
 */
public class RunnableHandler extends TouchHandler<Entity> {

    private Runnable downAction;
    private Runnable upAction;

    /**
     * Sets no release action, so only the press runs anything.
     */
    public RunnableHandler(Runnable action) {
        downAction = action;
    }

    public RunnableHandler(Runnable downAction, Runnable upAction) {
        this.downAction = downAction;
        this.upAction = upAction;
    }

    @Override
    public void onPress(Entity entity, int pointer, float worldX, float worldY) {
        if (downAction != null) {
            downAction.run();
        }
    }

    @Override
    public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
        if (upAction != null) {
            upAction.run();
        }
    }
}
