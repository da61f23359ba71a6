/*
 * A parallel animation step whose world and actions go straight to ParallelAnimationStep; not the
 * same class as group.ActionGroup.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;

/**
 * The step BaseStoryWorld.createChainStep builds: its actions run together.
 */
public class ActionGroup extends ParallelAnimationStep {

    public ActionGroup(BaseStoryWorld world, Action... actions) {
        super(world, actions);
    }
}
