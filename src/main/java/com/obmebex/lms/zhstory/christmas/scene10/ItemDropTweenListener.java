/*
 * Callback that ItemDropRunnable sets on its second tween; it puts the dropped item back at
 * Z_ORDER_ITEMS and has the world reindex its entities.
 */
package com.obmebex.lms.zhstory.christmas.scene10;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Restores the dropped item's z-order once its tween has finished.
 */
class ItemDropTweenListener implements TweenCallback {
    final ItemDropRunnable itemDropRunnable;

    ItemDropTweenListener(ItemDropRunnable itemDropRunnable) {
        this.itemDropRunnable = itemDropRunnable;
    }

    /**
     * type and source are ignored, so every event this callback receives has the same effect.
     */
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        itemDropRunnable.entity.setZOrder(ChristmasScene10World.Z_ORDER_ITEMS);
        itemDropRunnable.world.reindexEntities();
    }
}
