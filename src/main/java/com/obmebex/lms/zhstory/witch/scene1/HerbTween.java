/*
 * Herb animation run through the RunnableAction that each herb's PairTaskGroup holds. A timeline
 * tweens type 201 to 20 past the herb's y at run time in 0.5, then tweens type 400 to 0 in 1 and
 * sets it back to 1. Its completion hands over to HerbTweenCallback.
 */
package com.obmebex.lms.zhstory.witch.scene1;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class HerbTween implements Runnable {
    final WitchScene1World world;

    final BaseStoryEntity entity;

    HerbTween(WitchScene1World world, BaseStoryEntity entity) {
        this.world = world;
        this.entity = entity;
    }

    @Override
    public void run() {
        Timeline.createSequence()
                .push(Tween.to(entity, 201, 0.5f).target(entity.getY() + 20))
                .push(Tween.to(entity, 400, 1).target(0))
                .push(Tween.set(entity, 400).target(1))
                .start(world.getTweenManager())
                .setCallback(new HerbTweenCallback(this));
    }
}
