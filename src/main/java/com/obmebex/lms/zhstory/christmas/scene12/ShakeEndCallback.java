/*
 * Completion callback of a shake timeline; it asks the world to schedule the next shake for the
 * same entity, which keeps the shake loop going.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ShakeEndCallback implements TweenCallback
{
    final ShakeTask task;

    ShakeEndCallback (ShakeTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public void onEvent (int type, BaseTween<?> source)
    {
        task.world.scheduleShake(task.entity);
    }
}
