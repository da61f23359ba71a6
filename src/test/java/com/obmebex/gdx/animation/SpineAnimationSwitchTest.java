/*
 * Builds a small Spine skeleton in code and checks SpineAnimationEntity inside a world from
 * EngineTestSupport. The first test switches from "walk" to "jump" with a 0.2 s update after each.
 * It expects each animation's "step" event to reach the listener tagged with that animation's
 * name. The second test registers tween accessors and fades the entity's alpha from 0 to 1. Gdx is
 * set up once for the class and torn down after it.
 */
package com.obmebex.gdx.animation;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.SkeletonData;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.tween.accessor.EntityTweenAccessor;
import app.tween.accessor.SpineAnimationAccessor;
import aurelienribon.tweenengine.Tween;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SpineAnimationSwitchTest {

    @BeforeClass
    public static void setUpGdx() {
        EngineTestSupport.setUpGdx();
    }

    @AfterClass
    public static void tearDownGdx() {
        EngineTestSupport.tearDownGdx();
    }

    /** A skeleton whose animations "walk" and "jump" each last 1 s and fire the event "step" at 0.1 s. */
    private static SkeletonData skeletonData() {
        SkeletonData data = new SkeletonData();
        data.getBones().add(new BoneData(0, "root", null));
        EventData step = new EventData("step");
        data.getEvents().add(step);
        for (String name : new String[]{"walk", "jump"}) {
            // One event frame, at index 0, fires step at 0.1 s.
            Animation.EventTimeline events = new Animation.EventTimeline(1);
            events.setFrame(0, new Event(0.1f, step));
            Array<Animation.Timeline> timelines = new Array<>();
            timelines.add(events);
            data.getAnimations().add(new Animation(name, timelines, 1f));
        }
        return data;
    }

    @Test
    public void animationSwitchIsReportedToTheListener() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        SpineAnimationEntity entity = new SpineAnimationEntity(new SpineAnimationAsset(null, null, skeletonData()));
        world.addEntity(entity);
        List<String> reported = new ArrayList<>();
        entity.setEventListener((source, animationName, eventName) -> reported.add(animationName + ":" + eventName));

        // Each 0.2 s update passes the 0.1 s event once, so one report per animation is expected,
        // in switch order.
        entity.getSpine("walk");
        world.update(0.2f);
        entity.getSpine("jump");
        world.update(0.2f);

        assertEquals(Arrays.asList("walk:step", "jump:step"), reported);
    }

    @Test
    public void fadeToTweensTheAlpha() {
        // Both accessors are registered before fadeTo, so the tween finds an accessor for the
        // entity.
        Tween.registerAccessor(Entity.class, new EntityTweenAccessor());
        Tween.registerAccessor(SpineAnimationEntity.class, new SpineAnimationAccessor());
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        SpineAnimationEntity entity = new SpineAnimationEntity(new SpineAnimationAsset(null, null, skeletonData()));
        world.addEntity(entity);
        entity.setAlpha(0);

        // as the TV hand comes back on resume: to alpha 1 in 0.5 s
        entity.fadeTo(1f, 0.5f);
        world.update(0.3f);
        // Two 0.3 s updates give 0.6 s, past the 0.5 s fade, so alpha must sit on its target of 1.
        world.update(0.3f);

        assertEquals(1f, entity.getAlpha(), 1e-6f);
    }
}
