/*
 * One-shot hook set by flipWordCard. When the flip back to the word face loops, it re-enables the
 * card and schedules FlipNextTask half a second later to restore world input and TV focus. It then
 * removes itself.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class WordFlipListener implements AnimationLoopListener {

    final PopupStartBoardWorld world;
    final BaseStoryEntity wordEntity;

    WordFlipListener(PopupStartBoardWorld world, BaseStoryEntity wordEntity) {
        this.world = world;
        this.wordEntity = wordEntity;
    }

    @Override
    public void onLoop(AnimationEntity entity) {
        wordEntity.setEnabled(true);
        world.runAfter(new FlipNextTask(this), 0.5f);
        wordEntity.getAnimationEntity().setLoopListener(null);
    }
}
