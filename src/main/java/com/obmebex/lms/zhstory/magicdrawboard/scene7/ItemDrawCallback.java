/*
 * Runs the second half of one drawing cycle in scene 7. When the boy's draw animation ends,
 * onComplete shows and animates the chosen item and plays the boy's follow-up animation, whose end
 * calls world.drawRandomItem again, so cycles chain back to back with a new random pick each time.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene7;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;

class ItemDrawCallback implements AnimationCompleteListener {

    final MagicdrawboardScene7World world;

    /**
     * Zero-based slot in itemEntities and ITEM_ANIMATION_NAMES of the item to reveal.
     */
    final int index;

    /**
     * One-based number for the boy's follow-up animation name; drawRandomItem passes index plus
     * one here.
     */
    final int nextIndex;

    ItemDrawCallback(MagicdrawboardScene7World world, int index, int nextIndex) {
        this.world = world;
        this.index = index;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onComplete(AnimationEntity entity) {
        // Visibility 0 reverses the 1 that setUpEntities gives every item, so the item shows only
        // while it animates; for slot 1 the item bg8 plays animation bg8.
        world.itemEntities[index].setVisibility(0);
        world.itemEntities[index].getAnimation().setAnimation(MagicdrawboardScene7World.ITEM_ANIMATION_NAMES[index], false);
        world.itemEntities[index].getAnimation().play();

        world.itemEntities[index].getAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                world.itemEntities[index].setVisibility(1);
                world.playAudioClip("boydrawing");
            }
        });

        // For nextIndex 2 the boy plays boy_s9_a1_2_1 at frame rate 1, faster than the 0.75 of the
        // draw animation before it.
        world.boyEntity.getAnimation().setFrameRate(1);
        world.boyEntity.getAnimation().setAnimation("boy_s9_a1_" + nextIndex + "_1", false);
        world.boyEntity.getAnimation().play();

        world.boyEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                world.drawRandomItem();
            }
        });
    }

}
