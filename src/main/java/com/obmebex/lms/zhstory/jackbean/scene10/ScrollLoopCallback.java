/*
 * Restarts a sprite's scroll after a random pause. When startScroll's tween fires this callback,
 * it schedules a ScrollRestartTask on the world with a delay from Rand.nextFloat(1).
 */
package com.obmebex.lms.zhstory.jackbean.scene10;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.util.Rand;

class ScrollLoopCallback implements TweenCallback {
    /**
     * Stored so the restart task can call startScroll with the same world, sprite and speed.
     */
    final JackbeanScene10World world;
    final SpriteEntity entity;
    final float speed;

    ScrollLoopCallback(JackbeanScene10World world, SpriteEntity entity,
                       float speed) {
        this.world = world;
        this.entity = entity;
        this.speed = speed;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        world.schedule(new ScrollRestartTask(this), Rand.nextFloat(1));
    }
}
