package com.obmebex.lms.zhstory.christmas.scene10;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

/**
 * Shows the matching drag entity and moves the dropped item next to the monster's position slot.
 */
class ItemDropRunnable implements Runnable {
    /**
     * The world provides the drag entities, the position slots and the tween manager.
     */
    final ChristmasScene10World world;
    final BaseStoryEntity entity;

    final int index;

    ItemDropRunnable(ChristmasScene10World world, BaseStoryEntity entity, int index) {
        this.world = world;
        this.entity = entity;
        this.index = index;
    }

    public void run() {
        // The tag must be an Integer 0 or 1 set in setUpEntities; another value would index
        // outside dragEntities.
        int itemIndex = (Integer)entity.getTag();
        world.dragEntities[itemIndex].setVisibility(Entity.VISIBLE);
        world.dragEntities[itemIndex].setEnabled(true);

        // Slot number is index * 2 + itemIndex; for example monster 2 (index 1) with spices (1)
        // uses slot 3, position_d.
        Vector2 position = world.findEntity("position", index * 2 + itemIndex).getPosition().cpy();
        // Item lands 150 units left of the slot; y is kept unchanged.
        position.x -= 150;
        position.y = position.y;

        Tween.to(entity, 202,
                ChristmasScene10World.DURATION_SETTLE)
                .target(position.x, position.y)
                .start(world.getTweenManager());
        // Runs alongside the move, both lasting DURATION_SETTLE; the listener fires when this
        // tween completes.
        Tween.to(entity, 303,
                ChristmasScene10World.DURATION_SETTLE)
                .target(ChristmasScene10World.DURATION_REVERT)
                .start(world.getTweenManager())
                .setCallback(new ItemDropTweenListener(this));
    }
}
