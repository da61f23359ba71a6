/*
 * Handles the end of the box's drop animation. It creates a loose sprite of the chosen gift at the
 * box's gift_offset marker, switches the box to its idle2 animation with the gift attachment
 * cleared, and tweens the sprite toward the current giftSprites slot, with GiftFlyCallback taking
 * over on arrival. It reaches the world through the GiftDropListener, GiftPlaceCallback and
 * RandomGiftTask chain.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

class GiftAnimListener implements AnimationCompleteListener
{
    final GiftDropListener drop;

    GiftAnimListener (GiftDropListener drop)
    {
        super();
        this.drop = drop;
    }

    @Override
    public void onComplete (AnimationEntity animationEntity)
    {
        ChristmasScene12World world = drop.place.task.world;
        final TextureRegion region = world.getAsset().findAtlasRegion(world.getAsset().getGameFolder() + "/static.txt",
                "gift_" + world.GIFT_NAMES[drop.place.attachIndex]);
        final SpriteEntity newSprite = new SpriteEntity(region);
        world.addEntity(newSprite);

        Entity offset = world.getEntity2("gift_offset_" + world.GIFT_BOX_NAMES[drop.place.randIn6]);
        Vector2 offsetPos = offset.getPosition();
        // The marker position is added to the point where RandomGiftTask parks the box (content
        // offset + 556, + 358), so the sprite appears where the gift sits in the parked box.
        newSprite.setPosition(offsetPos.x + 556 + world.getContentOffsetX(), offsetPos.y + 358
                + world.getContentOffsetY());
        

        drop.place.next.getAnimation().playAnimation("gifts_" + world.GIFT_BOX_NAMES[drop.place.randIn6]
                + "_idle2", false);
        drop.place.next.getAnimation().setAttachment(world.GIFT_NAMES[drop.place.randIn6], null);
        drop.place.next.getAnimation().play();
        Vector2 giftPosition = new Vector2();
        giftPosition = world.findEntity("gift_position", world.giftSlot).getCenter();
        // The target is the slot center less half the sprite's size; for example, a 60 × 40 sprite
        // aimed at center (300, 200) gets (270, 180).
        giftPosition.x -= newSprite.getWidth() / 2;
        giftPosition.y -= newSprite.getHeight() / 2;

        Tween.to(newSprite, 202, 0.8f).target(giftPosition.x, giftPosition.y)
                .start(world.getActionManager()).setCallback(new GiftFlyCallback(this, newSprite, region));

        // Clearing the listener stops the idle2 animation, when it completes, from running this
        // again and spawning a second gift.
        drop.place.next.getAnimation().setCompleteListener((AnimationCompleteListener)null);
    }
}
