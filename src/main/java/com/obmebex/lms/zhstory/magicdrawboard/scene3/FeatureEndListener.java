/*
 * Completion listener for a drawn item's animation in the BoyLinkRunnable chain: it reads the slot
 * from the FeatureStartListener's runnable, hides that drawn item and shows its draggable
 * counterpart, and on the last slot it loops the boy's idle animation.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;

class FeatureEndListener implements AnimationCompleteListener {

    private final FeatureStartListener startListener;

    FeatureEndListener(FeatureStartListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void onComplete(AnimationEntity entity) {
        // With three items, only slot 2 meets this condition.
        if (this.startListener.runnable.index >= this.startListener.runnable.world.drawnItems.length - 1) {
            this.startListener.runnable.world.boy.getAnimation().setAnimation("boy_s5_idle1", true);
            this.startListener.runnable.world.boy.getAnimation().play();
        }
        this.startListener.runnable.world.drawnItems[this.startListener.runnable.index].setVisibility(1);
        this.startListener.runnable.world.draggableItems[this.startListener.runnable.index].setVisibility(0);
    }
}
