/*
 * A draggable music note that drifts around its starting point in endless out-and-back tweens. A
 * press kills the drift tween and enlarges the note. A release with int tag 1 tweens it onto a
 * fixed point in the box and counts it in the world's shared placedCount. syncToEntity brings it
 * back and restarts the drift. onPointer uses the stored tween, so wander must have run before the
 * first touch.
 */
package com.obmebex.lms.zhstory.popup.christmas.musicbox.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.christmas.musicbox.PopupChristmasMusicboxGame;
import com.obmebex.lms.zhstory.popup.christmas.musicbox.PopupChristmasMusicboxWorld;

public class MusicNoteEntity extends DragAndDropEntityContainer<SpriteEntity> {

    public static final float DURATION_SETTLE = 0.4F;
    public static final float DURATION_REVERT = 0.3F;

    //箱子音符初始坐标
    private Vector2 origionPosition = new Vector2();

    private PopupChristmasMusicboxWorld mWorld = PopupChristmasMusicboxGame.getInstance().getWorld();

    private Rectangle rectangle;

    private Tween tween;

    public MusicNoteEntity(SpriteEntity entity) {
        super(entity);

        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        rectangle = new Rectangle(mWorld.getContentOffsetX() + 384.0F, mWorld.getContentOffsetY() + 150.0F, 440.0F, 105.0F);
        // Drift centre: the note's position right after wrapping.
        origionPosition = this.getPosition();
    }

    /**
     * Animates back over DURATION_REVERT, then calls wander to restart the motion that a press
     * killed.
     */
    public void syncToEntity() {
        animateToNormal(DURATION_REVERT, new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                wander();
            }
        });
    }

    // 在初始坐标附近随机漂动，结束后继续漂动
    public void wander() {
        // Picks a radius of 10 to 30 and a random angle, then tweens to that offset from the start
        // and back again (one yoyo repeat), spending 1.5 to 2.5 s on each leg.
        float r = Rand.nextFloat(10.0F, 30.0F);
        float theta = Rand.nextFloat(360.0F);
        Vector2 destination = new Vector2(origionPosition.x + (float) (r * Math.cos(theta)), origionPosition.y + (float) (r * Math.sin(theta)));
        Tween t = Tween.to(this, 202, Rand.nextFloat(1.5F, 2.5F)).target(destination.x, destination.y).repeatYoyo(1, 0.0F);

        // The tween is kept so a touch can act on it; onPointer needs wander() to have run
        // first.
        tween = t.start(mWorld.getTweenManager());
        // Fires after the return leg, so drifting continues until the tween is killed.
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                wander();
            }
        });
    }

    public void settleIntoPlace() {
        // Subtracts half the size so the note's centre lands at the content offset plus (445,
        // 188); a 60 by 40 note gets its corner at offset plus (415, 168).
        Vector2 endingPosition = new Vector2(mWorld.getContentOffsetX() + 445.0F - this.getWidth() / 2.0F, mWorld.getContentOffsetY() + 188.0F - this.getHeight() / 2.0F);

        Tween.to(this, 202, DURATION_SETTLE).target(endingPosition.x, endingPosition.y).start(mWorld.getTweenManager());

        Tween t = Tween.to(this, 303, DURATION_SETTLE).target(0.0F).start(mWorld.getTweenManager());
        // Counts the note only when the type 303 tween ends; the fourth settled note calls reload.
        t.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                mWorld.placedCount++;
                if (mWorld.placedCount >= 4) {
                    mWorld.reload();
                }
            }
        });
    }

    @Override
    public void onPointer(int pointer, float x, float y) {

        if (pointer == 1) {
            setScale(1.4f);
            mWorld.playSound("tap", 1.0F);
            // Killing stops both the drift and its repeat callback, so the note stays where it is
            // while dragged.
            tween.kill();
        }
        if (pointer == 3) {
            setScale(1.0F);

        }
        super.onPointer(pointer, x, y);

    }

    @Override
    public void onCubicStart(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Any release with getIntTag() equal to 1 settles the note; the drop area is not checked
        // here.
        if (getIntTag() == 1) {
            settleIntoPlace();
        }
        super.onCubicStart(x1, y1, x2, y2, x3, y3);
    }

}
