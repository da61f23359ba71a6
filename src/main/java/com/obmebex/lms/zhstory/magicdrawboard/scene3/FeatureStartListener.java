/*
 * Completion listener for the boy's draw animation: it shows the slot's drawn item and plays its
 * "features<n>_1" animation with FeatureEndListener attached, then clears the boy's listener so
 * later boy animations don't run this again.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;

class FeatureStartListener implements AnimationCompleteListener {

    final BoyLinkRunnable runnable;

    private final int linkItem;

    FeatureStartListener(BoyLinkRunnable runnable, int linkItem) {
        this.runnable = runnable;
        this.linkItem = linkItem;
    }

    @Override
    public void onComplete(AnimationEntity entity) {
        this.runnable.world.drawnItems[this.runnable.index].setVisibility(0);
        // linkItem is the BOY_LINK_ITEM value, so slot 1 plays "features3_1".
        this.runnable.world.drawnItems[this.runnable.index].getAnimation().setAnimation("features" + this.linkItem + "_1", false);
        this.runnable.world.drawnItems[this.runnable.index].getAnimation().play();
        this.runnable.world.drawnItems[this.runnable.index].getAnimation().setCompleteListener(new FeatureEndListener(this));
        this.runnable.world.boy.getAnimation().setCompleteListener(null);
    }
}
