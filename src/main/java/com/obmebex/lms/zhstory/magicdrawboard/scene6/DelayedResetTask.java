/*
 * Timer task that, when it fires, marks the tapped portrait settled in the scene's portraitFlags
 * and then has the portrait game step check whether the round is complete.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import com.badlogic.gdx.utils.Timer;

class DelayedResetTask extends Timer.Task {

    final PortraitAnimationEndListener listener;

    DelayedResetTask(PortraitAnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MagicdrawboardScene6World.PortraitGameStep gameStep = listener.tapHandler.gameStep;
        gameStep.getScene().portraitFlags[listener.index] = MagicdrawboardScene6World.FLAG_SETTLE;
        gameStep.checkRoundComplete();
    }
}
