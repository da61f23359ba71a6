/*
 * The end of the TaskPhase, GoToDialogStep, PlainStep chain; it only forwards the world upward.
 */
package com.obmebex.lms.zhstory.framework.step;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * The interaction step BaseStoryWorld.createPlainStep builds (see phase.TaskPhase).
 */
public class TriggerStep extends PlainStep {

    public TriggerStep(BaseStoryWorld world) {
        super(world);
    }
}
