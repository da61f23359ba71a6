/*
 * Ends one slot of the playBoyLink chain once the drawn item's animation finishes. It either
 * starts the next slot or, after the last slot, idles the boy and advances the story step; in both
 * cases it swaps the drawn item for its draggable counterpart.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;

class WheatDropEndListener implements AnimationCompleteListener {

    private final WheatDropListener dropListener;

    WheatDropEndListener(WheatDropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public void onComplete(AnimationEntity entity) {
        // For three items, slots 0 and 1 call playBoyLink(1) and playBoyLink(2), and slot 2 ends
        // the chain.
        if (this.dropListener.index >= this.dropListener.world.drawnItems.length - 1) {
            this.dropListener.world.boy.getAnimation().setAnimation("boy_s5_idle1", true);
            this.dropListener.world.boy.getAnimation().play();
            this.dropListener.world.advanceStep();
        } else {
            int nextIndex = this.dropListener.index + 1;
            this.dropListener.world.playBoyLink(nextIndex);
        }
        this.dropListener.world.drawnItems[this.dropListener.index].setVisibility(1);
        this.dropListener.world.draggableItems[this.dropListener.index].setVisibility(0);
    }
}
