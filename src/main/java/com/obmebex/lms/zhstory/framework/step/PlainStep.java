/*
 * A GoToDialogStep in the step package; it forwards the world and is itself extended by
 * TriggerStep.
 */
package com.obmebex.lms.zhstory.framework.step;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.phase.GoToDialogStep;

/**
 * An interaction step (see phase.TaskPhase).
 */
public class PlainStep extends GoToDialogStep {

    public PlainStep(BaseStoryWorld world) {
        super(world);
    }
}
