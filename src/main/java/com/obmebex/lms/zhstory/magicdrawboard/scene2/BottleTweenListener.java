/*
 * Handles the end of a tapped bottle's effect. For the correct bottle it pauses the bottle's
 * animation, marks the step answered and advances the world to the next step. For a wrong bottle
 * it re-enables that bottle only if the step has already been answered.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene2;

import aurelienribon.tweenengine.BaseTween;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.effect.EffectListener;

class BottleTweenListener implements EffectListener {

    final BottleTouchHandler handler;
    final BaseStoryEntity entity;

    BottleTweenListener(BottleTouchHandler handler, BaseStoryEntity entity) {
        this.handler = handler;
        this.entity = entity;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        if (handler.bottleName.equals(handler.step.correctBottle)) {
            entity.getAnimation().pause();

            // The answered flag is set before advancing, so any wrong bottle whose effect finishes
            // later sees it and gets re-enabled.
            handler.step.answered = true;
            handler.step.getWorld().advanceStep();
        } else {
            if (handler.step.answered) {
                // 已经答对后
                // 可以开启
                entity.setEnabled(true);
            }
        }
    }
}
