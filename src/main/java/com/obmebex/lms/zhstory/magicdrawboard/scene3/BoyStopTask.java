/*
 * Timer task that restarts the boy's animation as "boy_s5_a1_boy_" plus the stored number;
 * BoyLinkRunnable schedules it for slot 0 and passes the BOY_LINK_ITEM value, not the slot.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.badlogic.gdx.utils.Timer;

class BoyStopTask extends Timer.Task {

    private final BoyLinkRunnable runnable;

    private final int index;

    BoyStopTask(BoyLinkRunnable runnable, int index) {
        this.runnable = runnable;
        this.index = index;
    }

    @Override
    public void run() {
        this.runnable.world.boy.getAnimation().stop();
        this.runnable.world.boy.getAnimation().setAnimation("boy_s5_a1_boy_" + this.index, false);
        this.runnable.world.boy.getAnimation().play();
    }
}
