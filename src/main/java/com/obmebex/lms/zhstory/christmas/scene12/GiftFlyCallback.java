/*
 * Runs when the flying gift sprite reaches its slot. It plays the put sound, removes the flying
 * sprite, and copies its region into giftSprites[giftSlot], revealing that sprite on first use. It
 * then advances giftSlot and moves the box back to the position it had before RandomGiftTask moved
 * it.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

class GiftFlyCallback implements TweenCallback
{
    final GiftAnimListener anim;
    final SpriteEntity newSprite;
    final TextureRegion region;

    GiftFlyCallback (GiftAnimListener anim, SpriteEntity newSprite, TextureRegion region)
    {
        super();
        this.anim = anim;
        this.newSprite = newSprite;
        this.region = region;
    }

    @Override
    public void onEvent (int type, BaseTween<?> source)
    {
        ChristmasScene12World world = anim.drop.place.task.world;
        
        world.playVoiceWithVolume("put", 1f);
        
        world.removeEntity(newSprite);
        // Both branches set the region; only a hidden slot also needs revealing, so a refilled
        // slot just swaps its picture.
        if (world.giftSprites[world.giftSlot].getVisibility() == Entity.VISIBLE)
        {
            world.giftSprites[world.giftSlot].setRegion(region);
        }
        else
        {
            world.giftSprites[world.giftSlot].setVisibility(Entity.VISIBLE);
            world.giftSprites[world.giftSlot].setRegion(region);
        }

        // Wraps after the last slot: with NUM_PEOPLE = 6, slot 5 is followed by slot 0.
        world.giftSlot = (world.giftSlot + 1) % ChristmasScene12World.NUM_PEOPLE;
        anim.drop.place.next.setPosition(anim.drop.place.unselectedPos.cpy());
    }
}
