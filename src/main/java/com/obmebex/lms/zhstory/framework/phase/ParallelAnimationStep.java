/*
 * Runs a fixed set of actions together as one story step and moves the world on once every one of
 * them has finished. start opens the animation on the world, sets a countdown to the number of
 * actions, gives each action a completion callback and then updates it. Each completion lowers the
 * shared countdown. The completion that brings it to zero ends the world animation and advances to
 * the next step.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;

public class ParallelAnimationStep extends StoryStep {

    private int remaining;
    /**
     * The varargs array as passed in; a caller that passes its own array shares it with this step.
     */
    private Action[] animations;

    public ParallelAnimationStep (BaseStoryWorld world, Action ... actions) {
        super(world);
        this.animations = actions;
    }

    /**
     * Only the completion that brings remaining from 1 to 0 closes the animation and advances the
     * world; earlier completions just count down.
     */
    private void onAnimationDone () {
        remaining--;
        if (remaining == 0) {
            world.endAnimation();
            // 所有动画执行完毕，继续
            world.advanceStep();
        }
    }

    @Override
    public void defineType () {
        type = "animation";
    }

    public Action[] getAnimations () {
        return animations;
    }

    @Override
    public void start () {
        world.beginAnimation();

        // The count is set before any action is updated, so an action that completes inside its
        // own update call still counts against the full total. With an empty array the count stays
        // 0, no callback ever fires and the step does not advance.
        remaining = animations.length;

        // 开始播放动画
        for (int i = 0; i < animations.length ; i++) {
            // The listener is attached before update, so a completion during that first update is
            // not lost.
            animations[i].setListener(new ActionCallback() {
                @Override
                public void onComplete (Action action) {
                    onAnimationDone();
                }
            });
            animations[i].update();
        }
    }
}
