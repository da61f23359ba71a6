/*
 * Static helpers that reach the debug monitor through the entity's scene and that scene's step
 * listener: reset clears what was recorded for an entity, and bind adds one animation name.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.debug.DebugMonitor;

/**
 * Records in the world's debug monitor which animation an entity is playing, as VoiceAction
 * does with its tracer.
 */
final class AnimationBinder {

    /**
     * Private, so no instance is ever made; callers use the static methods.
     */
    private AnimationBinder() {
    }

    /**
     * Forgets the animations recorded for the entity.
     */
    static void reset(BaseStoryEntity entity) {
        DebugMonitor monitor = monitorOf(entity);
        if (monitor != null) {
            monitor.clearActions(entity);
        }
    }

    /**
     * Records that the entity now plays the given animation.
     */
    static void bind(BaseStoryEntity entity, String animation) {
        DebugMonitor monitor = monitorOf(entity);
        if (monitor != null) {
            monitor.addAction(entity, animation);
        }
    }

    private static DebugMonitor monitorOf(BaseStoryEntity entity) {
        BaseStoryWorld world = entity.getScene();
        // A missing scene or listener yields null, and then reset and bind quietly do nothing.
        return world == null ? null : world.getStepListener();
    }
}
