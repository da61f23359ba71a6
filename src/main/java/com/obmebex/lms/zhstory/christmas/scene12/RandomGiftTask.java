/*
 * Starts one round of the gift game when the gift pile is tapped. It stops the previous box's
 * bounce and shake, picks a different box and one of two gifts for it, and shows the box with that
 * gift attached. It then tweens the box to a fixed point, and GiftPlaceCallback takes over when it
 * arrives.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class RandomGiftTask implements Runnable
{
    final ChristmasScene12World world;

    RandomGiftTask (ChristmasScene12World world)
    {
        this.world = world;
    }

    public void run ()
    {
        world.playVoiceWithVolume("tap", 1f);
        if (world.dropTween != null)
        {
            world.dropTween.kill();
        }

        if (world.sceneTimeline != null)
        {
            world.sceneTimeline.kill();
        }

        // Redraws until the box differs from selectedBox, so the same box never comes twice in a
        // row. In the first round selectedBox is -1, so any of the six boxes can come up.
        int randIn6 = -1;
        do
        {
            randIn6 = Rand.nextInt(world.GIFT_BOX_NAMES.length);
        }
        while (randIn6 == world.selectedBox);

        int randInHalf = Rand.nextInt(2);
        // GIFT_NAMES has 12 entries, so the gift is either randIn6 or randIn6 + 6; for example,
        // box 3 gives ukulele or bell.
        int attachIndex = randIn6 + randInHalf * (world.GIFT_NAMES.length / 2);

        final BaseStoryEntity next = world.giftBoxes.get(randIn6);
        // Copied before the tween moves the box, so GiftFlyCallback can return it here.
        final Vector2 unselectedPos = next.getPosition().cpy();

        next.getAnimation().stop();
        next.getAnimation().playAnimation("gifts_" + world.GIFT_BOX_NAMES[randIn6] + "_idle1", false);

        next.getAnimation().setAttachment(world.GIFT_NAMES[randIn6], world.GIFT_NAMES[attachIndex]);

        next.setVisibility(Entity.VISIBLE);
        next.setZOrder(world.Z_ORDER_PEOPLE_FRONT + 2);
        world.updateUserInfo();

        // The box is disabled during the 0.8 s flight; GiftPlaceCallback enables it on arrival.
        next.setEnabled(false);
        Tween.to(next, 202, 0.8f)
                .target(world.getContentOffsetX() + 556, world.getContentOffsetY() + 358).start(world.getActionManager())
                .setCallback(new GiftPlaceCallback(this, randIn6, next, attachIndex, unselectedPos));

    }
}
