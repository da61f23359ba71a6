/*
 * Plays the boy's draw animation for one slot (BOY_LINK_ITEM maps slot 1 to 3) and attaches a
 * FeatureStartListener that animates the slot's drawn item when that animation completes.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

class BoyLinkRunnable implements Runnable {

    final MagicdrawboardScene3World world;

    final int index;

    BoyLinkRunnable(MagicdrawboardScene3World world, int index) {
        this.world = world;
        this.index = index;
    }

    @Override
    public void run() {
        int featureNumber = MagicdrawboardScene3World.BOY_LINK_ITEM[this.index];

        // Slot 0 hands the same three animation calls to BoyStopTask, which runs them 0.2 s later.
        if (this.index == 0) {
            world.schedule(new BoyStopTask(this, featureNumber), 0.2f);
        } else {
            world.boy.getAnimation().stop();
            world.boy.getAnimation().setAnimation("boy_s5_a1_boy_" + featureNumber, false);
            world.boy.getAnimation().play();
        }

        world.boy.getAnimation().setCompleteListener(new FeatureStartListener(this, featureNumber));
    }
}
