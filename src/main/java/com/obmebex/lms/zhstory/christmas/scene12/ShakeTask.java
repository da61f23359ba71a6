/*
 * Timer task that plays one shake on an entity: a 0.28 s timeline of type 100 tweens to -15, then
 * 15, then 0. The timeline is stored in sceneTimeline so RandomGiftTask and GiftDropListener can
 * kill it, and its end callback schedules the next ShakeTask.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class ShakeTask extends Timer.Task
{
    final BaseStoryEntity entity;
    final ChristmasScene12World world;

    ShakeTask (ChristmasScene12World world, BaseStoryEntity entity)
    {
        this.world = world;
        this.entity = entity;
    }

    public void run ()
    {
        world.sceneTimeline = Timeline.createSequence();
        world.sceneTimeline.push(Tween.to(entity, 100, 0.07f).target(-15));
        world.sceneTimeline.push(Tween.to(entity, 100, 0.14f).target(15));
        world.sceneTimeline.push(Tween.to(entity, 100, 0.07f).target(0.0f));
        world.sceneTimeline.start(world.getActionManager());
        // The callback is set after start. The tween engine fires it on completion by default, so
        // it runs when the last tween of the sequence ends.
        world.sceneTimeline.setCallback(new ShakeEndCallback(this));
    }
}
