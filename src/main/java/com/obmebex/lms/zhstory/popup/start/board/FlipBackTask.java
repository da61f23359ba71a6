/*
 * Timer task that, when the delay set by FlipBackListener runs out, turns that listener's card
 * back to its word face through flipWordCard.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.badlogic.gdx.utils.Timer;

class FlipBackTask extends Timer.Task {

    final FlipBackListener listener;

    FlipBackTask(FlipBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.world.flipWordCard(listener.wordEntity);
    }
}
