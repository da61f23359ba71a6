/*
 * Runs when the picked box reaches the center. It hides the previously parked box and places it at
 * a fixed point, lifts the new box above the people, and records it as selectedBox. It then starts
 * the box's bounce and shake loops and makes it draggable with a GiftDropListener, and its fields
 * carry the choice from RandomGiftTask on to the later callbacks.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class GiftPlaceCallback implements TweenCallback
{
    final RandomGiftTask task;

    /**
     * Index of the box in giftBoxes and GIFT_BOX_NAMES.
     */
    int randIn6;
    BaseStoryEntity next;
    /**
     * Index of the chosen gift in GIFT_NAMES.
     */
    int attachIndex;
    /**
     * Copy of the box position from before the flight; GiftFlyCallback restores it.
     */
    Vector2 unselectedPos;

    public GiftPlaceCallback (RandomGiftTask task, int randIn6, BaseStoryEntity next, int attachIndex, Vector2 unselectedPos)
    {
        super();
        this.task = task;
        this.randIn6 = randIn6;
        this.next = next;
        this.attachIndex = attachIndex;
        this.unselectedPos = unselectedPos;
    }

    @Override
    public void onEvent (int type, BaseTween<?> source)
    {
        if (task.world.selectedBox != -1 && task.world.selectedBox != randIn6)
        {
            // 把之前选中的盒子隐藏并放回
            task.world.giftBoxes.get(task.world.selectedBox).setVisibility(Entity.INVISIBLE);
            task.world.giftBoxes.get(task.world.selectedBox).placeAt(task.world.getContentOffsetX() + 891,
                    task.world.getContentOffsetY() + 648);
        }

        next.setZOrder(task.world.Z_ORDER_PEOPLE_FRONT + 1);
        task.world.updateUserInfo();
        task.world.selectedBox = randIn6;
        task.world.startBounce(next);
        task.world.scheduleShake(next);
        // Re-enables the box that RandomGiftTask disabled for the flight, so it can now be
        // dragged.
        next.setEnabled(true);

        next.setOnDragAndDropListener(new GiftDropListener(this));
    }
}
