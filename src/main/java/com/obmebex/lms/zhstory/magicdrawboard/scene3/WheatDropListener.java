/*
 * Same hand-off as FeatureStartListener, but for the playBoyLink chain: when the boy's draw
 * animation ends, it shows the slot's drawn item, plays its "features<n>_1" animation with the
 * "wheatdrop" clip, and attaches WheatDropEndListener to continue the chain.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene3;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;

class WheatDropListener implements AnimationCompleteListener {

    final MagicdrawboardScene3World world;

    final int index;

    private final int linkItem;

    WheatDropListener(MagicdrawboardScene3World world, int index, int linkItem) {
        this.world = world;
        this.index = index;
        this.linkItem = linkItem;
    }

    @Override
    public void onComplete(AnimationEntity entity) {
        this.world.drawnItems[this.index].setVisibility(0);
        this.world.drawnItems[this.index].getAnimation().setAnimation("features" + this.linkItem + "_1", false);
        this.world.drawnItems[this.index].getAnimation().play();
        this.world.playAudioClip("wheatdrop");
        this.world.drawnItems[this.index].getAnimation().setCompleteListener(new WheatDropEndListener(this));
        // Detached so the boy's later animations, such as the idle, don't trigger this slot again.
        this.world.boy.getAnimation().setCompleteListener(null);
    }
}
