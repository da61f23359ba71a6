/*
 * One-shot hook set by flipImageCard: when the card's flip to its picture loops, it schedules
 * FlipBackTask one second later to turn the card back to its word face.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class FlipBackListener implements AnimationLoopListener {

    final PopupStartBoardWorld world;
    final BaseStoryEntity wordEntity;

    FlipBackListener(PopupStartBoardWorld world, BaseStoryEntity wordEntity) {
        this.world = world;
        this.wordEntity = wordEntity;
    }

    @Override
    public void onLoop(AnimationEntity entity) {
        world.runAfter(new FlipBackTask(this), 1.0f);
        // Cleared right after scheduling, so later loops of the same animation don't queue more
        // flip-backs.
        wordEntity.getAnimationEntity().setLoopListener(null);
    }
}
