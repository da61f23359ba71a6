/*
 * An InteractionPhase with only a world-taking constructor; neither it nor its three subclasses
 * here override anything, so all of them behave as InteractionPhase.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * An interaction step; scenes hold the step BaseStoryWorld.createPlainStep gives under this name
 * and the ones below it (GoToDialogStep, step.PlainStep, step.TriggerStep).
 */
public class TaskPhase extends InteractionPhase {

    public TaskPhase(BaseStoryWorld world) {
        super(world);
    }
}
