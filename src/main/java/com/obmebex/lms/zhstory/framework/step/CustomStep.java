/*
 * An abstract GameStep that only forwards the world, so a scene must subclass it to have a step.
 */
package com.obmebex.lms.zhstory.framework.step;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.phase.GameStep;

/**
 * A step a scene writes itself: the game step.
 */
public abstract class CustomStep extends GameStep {

    public CustomStep(BaseStoryWorld world) {
        super(world);
    }
}
