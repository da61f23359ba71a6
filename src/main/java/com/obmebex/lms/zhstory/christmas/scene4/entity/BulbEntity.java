/*
 * Wraps a bulb sprite in a drag-and-drop container that the player drops onto sockets in the
 * scene-4 world. On a drop, onCubicStart picks the nearest overlapping empty socket of the same
 * type, marks it, and lights it through lightBulb; with no match, syncToEntity sends the bulb
 * back. Picking a bulb up leaves a fresh copy at its origin. Once no socket reads STATUS_EMPTY, a
 * one-shot animation runs playCompleteTween, and that ends in the world's advanceStep.
 */
package com.obmebex.lms.zhstory.christmas.scene4.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.christmas.scene4.ChristmasScene4Game;
import com.obmebex.lms.zhstory.christmas.scene4.ChristmasScene4World;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;

public class BulbEntity extends DragAndDropEntityContainer<SpriteEntity> {

    private ChristmasScene4World mWorld;
    private int mType;
    private TextureRegion mRegion;
    private Vector2 originPosition;

    /**
     * Swaps the raw sprite for this container in the world, so the world holds the wrapper
     * instead; the scene-4 world must already exist when a bulb is built.
     */
    public BulbEntity(SpriteEntity entity, int type, TextureRegion region, Vector2 vector) {
        super(entity);
        mWorld = ChristmasScene4Game.getInstance().getWorld();
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mType = type;
        mRegion = region;
        originPosition = vector;
    }

    /**
     * onCubicStart calls this when a drop matches no socket; it delegates to the inherited
     * revertToNormal with 0.2.
     */
    public void syncToEntity() {
        revertToNormal(.2f);
    }

    public void playCompleteTween() {

        // Hides every bulb (visibility 1) before the light flies off.
        for (int i = 0; i < mWorld.bulbs.size(); i++) {
            mWorld.bulbs.get(i).setVisibility(Entity.INVISIBLE);
        }
        final Vector2 destination = new Vector2(mWorld.getContentOffsetX() + 231, mWorld.getContentOffsetY() + 305);

        // The two vertical legs last 0.25 s and 0.35 s, 0.6 s in total, so this sequence ends
        // together with the 0.6 s type-200 tween below.
        Timeline timeline = Timeline.createSequence();
        timeline.push(Tween.to(mWorld.lightGame, 201, .25f).target(mWorld.lightGame.getY() - 350).ease(Quad.OUT));
        timeline.push(Tween.to(mWorld.lightGame, 201, .35000002f).target(destination.y).ease(Quad.IN));

        // The horizontal tween started next carries the callback, so advanceStep runs only when
        // the 0.6 s flight ends.
        timeline.start(mWorld.getTweenManager());

        ((Tween.to(mWorld.lightGame, 200, .6f).target(destination.x).ease(Linear.INOUT).start(mWorld.getTweenManager())))
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        mWorld.advanceStep();
                    }
                });
        Tween.to(mWorld.lightGame, 303, .6f).target(0).start(mWorld.getTweenManager());

    }

    /**
     * Hides this bulb and shows the lit overlay at index; when no socket is still tagged 4, hides
     * the overlays again and plays the finish animation.
     */
    public void lightBulb(int index) {
        setVisibility(Entity.INVISIBLE);
        mWorld.lightSlots[index].setVisibility(Entity.VISIBLE);
        // Stays true only if none of the NUM_BULBS sockets still reads STATUS_EMPTY; the caller
        // has already retagged this socket.
        boolean allOpen = true;

        for (int i = 0; i < ChristmasScene4World.NUM_BULBS; i++) {
            if (mWorld.bulbSprites[i].getIntTag() == ChristmasScene4World.STATUS_EMPTY) {
                allOpen = false;
            }
        }

        if (allOpen) {
            for (int i = 0; i < ChristmasScene4World.NUM_BULBS; i++) {
                mWorld.lightSlots[i].setVisibility(Entity.INVISIBLE);
            }
            // Played once rather than looped, so its end fires the listener below and hands over
            // to playCompleteTween.
            mWorld.lightGame.getAnimation().setAnimation("light_idle6", false);
            mWorld.lightGame.getAnimation().play();
            mWorld.lightGame.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    playCompleteTween();
                }
            });
        }
    }

    @Override
    public void onPointer(int type, float x, float y) {
        // leave a replacement bulb at the origin when this one is picked up
        if (type == 1) {
            // The copy gets the same type, region and origin Vector2, and its constructor adds it
            // to the world; keeping it in bulbs lets playCompleteTween hide it.
            SpriteEntity sprite = new SpriteEntity(mRegion);
            BulbEntity bulb = new BulbEntity(sprite, mType, mRegion, originPosition);
            bulb.setPosition(originPosition);
            mWorld.bulbs.add(bulb);
        }
        super.onPointer(type, x, y);
    }

    @Override
    public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
        if (getIntTag() == STATUS_DRAGGING) {
            // Nearest-match search: with matching sockets 40 and 25 units away, key ends on the 25
            // one; key stays -1 when none qualifies.
            float distance = Float.MAX_VALUE;
            int key = -1;
            for (int i = 0; i < ChristmasScene4World.NUM_BULBS; i++) {
                int endType = (Integer) mWorld.bulbSprites[i].getTag();

                // A socket qualifies only if it overlaps the bulb, still reads STATUS_EMPTY and
                // its object tag equals this bulb's type.
                if (mWorld.bulbSprites[i].collidesWith(this) && (mWorld.bulbSprites[i].getIntTag() == ChristmasScene4World.STATUS_EMPTY) && (endType == mType)) {
                    float value = getCenter().dst(mWorld.bulbSprites[i].getCenter());
                    if (value < distance) {
                        distance = value;
                        key = i;
                    }
                }
            }

            if (key >= 0) {
                // Retagging must come before lightBulb, whose scan counts sockets still reading
                // STATUS_EMPTY.
                mWorld.bulbSprites[key].setTag(ChristmasScene4World.STATUS_SETTLE);
                lightBulb(key);
            } else {
                syncToEntity();
            }
        }

        super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
    }

}
