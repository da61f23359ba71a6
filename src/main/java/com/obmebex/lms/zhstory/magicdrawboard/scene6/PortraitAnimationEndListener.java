/*
 * Completion listener for a matched portrait's animation. It disables every drop target of the
 * game step, then schedules a DelayedResetTask 0.3 seconds later, which settles that portrait
 * index and rechecks the round.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.entity.Entity;

class PortraitAnimationEndListener implements AnimationCompleteListener {

    final PortraitTapHandler tapHandler;
    final int index;

    PortraitAnimationEndListener(PortraitTapHandler tapHandler, int index) {
        this.tapHandler = tapHandler;
        this.index = index;
    }

    @Override
    public void onComplete(AnimationEntity source) {
        for (Entity entity: tapHandler.gameStep.dropTargets) {
            entity.setEnabled(false);
        }
        tapHandler.gameStep.getScene().scheduleTask(new DelayedResetTask(this), 0.3f);
    }
}
