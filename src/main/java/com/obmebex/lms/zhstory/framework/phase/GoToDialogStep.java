/*
 * Adds nothing to TaskPhase; step.PlainStep extends it, and step.TriggerStep extends that.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * An interaction step (see TaskPhase).
 */
public class GoToDialogStep extends TaskPhase {

    public GoToDialogStep(BaseStoryWorld world) {
        super(world);
    }
}
