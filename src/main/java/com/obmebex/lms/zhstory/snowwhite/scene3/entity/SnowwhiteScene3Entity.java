/*
 * Turns a scene sprite into a draggable clothes entity for the scene-three dressing game. The
 * constructor swaps the plain sprite for this wrapper in the shared world and records where it
 * started. When a drag ends, advanceTurn plays a random witch line and starts a queen animation
 * chosen by this entity's id. It then puts the previously current clothes entity back at this
 * one's starting spot, swaps their pointer values and makes this entity current. The world's
 * clothesEntities, currentIndex and stepAdvanced are shared by every instance. advanceStep runs
 * only while stepAdvanced is false, and the first queen loop to run it sets that flag.
 */
package com.obmebex.lms.zhstory.snowwhite.scene3.entity;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.text.SoundCue;
import com.obmebex.lms.zhstory.snowwhite.scene3.SnowwhiteScene3Game;
import com.obmebex.lms.zhstory.snowwhite.scene3.SnowwhiteScene3World;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import app.touch.game.PointerListener;

public class SnowwhiteScene3Entity extends SpriteEntity implements PointerListener {
    /**
     * Starting position, copied from the wrapped sprite in the constructor; advanceTurn moves the
     * previously current entity to this spot.
     */
    private Vector2 mOriginPosition = new Vector2();
    /**
     * Value swapped between entities in advanceTurn and read back through syncSprite; it starts at
     * 0, and advanceTurn adds 10 to it to get a z order.
     */
    private int mCurrentPointer;
    private SnowwhiteScene3World mWorld;
    /** 实体序号 */
    private int mId;

    /**
     * The world comes from the scene-three game singleton, so that game must already have a world
     * before any entity is built; getX and getY are read only after super has copied the sprite.
     */
    public SnowwhiteScene3Entity(SpriteEntity entity, int id) {
        super(entity);
        mWorld = SnowwhiteScene3Game.getInstance().getWorld();
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mId = id;
        registerTouchCallback();
        mOriginPosition.set(getX(), getY());
    }

    private void registerTouchCallback() {
        addDragHandler(new EntityDragHandler() {
            @Override
            public void onDragEnd(Entity entity, float x, float y, float pointerDownX, float pointerDownY, float distanceX, float distanceY) {
                advanceTurn();
            }
        });
    }

    // 下一轮
    private void advanceTurn() {
        // If the dragged entity is already current, currentIndex points at itself, so the reset
        // below sets this same entity back to visibility 0 at its own origin, and the pointer swap
        // leaves its value unchanged.
        setVisibility(1);
        SoundCue asideVoice = null;
        // Rand.nextInt(3) gives 0, 1 or 2, one value per witch line; the VoiceAction is updated
        // once, right away, instead of being queued.
        int index = Rand.nextInt(3);
        switch (index) {
        case 0:
            asideVoice = VoiceInfoSnowwhite.s3_witch_1;
            break;
        case 1:
            asideVoice = VoiceInfoSnowwhite.s3_witch_2;
            break;
        case 2:
            asideVoice = VoiceInfoSnowwhite.s3_witch_3;
            break;
        }
        new VoiceAction(mWorld.queen, "stepmother_talk_1", asideVoice).update();

        // Id 0 plays s3_stepmother_a2 and then idle1; any other id n plays a(n+2) and then
        // idle(n+2), so id 1 uses a3 and idle3.
        if (mId == 0) {
            playFirstStepmotherAnimation();
        } else {
            // 后妈老婆
            playStepmotherAnimation(mId);
        }
        // 前一个实体复位
        (mWorld.clothesEntities[mWorld.currentIndex]).setVisibility(0);
        (mWorld.clothesEntities[mWorld.currentIndex]).setPosition(mOriginPosition.cpy());
        (mWorld.clothesEntities[mWorld.currentIndex]).setOriginPosition(mOriginPosition.cpy());
        (mWorld.clothesEntities[mWorld.currentIndex]).setZOrder(syncSprite() + 10);

        // z-index交换
        final int pointer = syncSprite();
        // Swap example: if this entity holds 2 and the current one holds 5, this ends with 5 and
        // the other with 2; the other's z order was set just above from this entity's old value, 2
        // + 10 = 12.
        setCurrentPointer(mWorld.clothesEntities[mWorld.currentIndex].syncSprite());
        mWorld.clothesEntities[mWorld.currentIndex].setCurrentPointer(pointer);

        // 当前实体变动
        mWorld.currentIndex = mId;
    }

    /**
     * 播放后妈老婆动画
     * @param index 实体序号
     */
    private void playStepmotherAnimation(final int index) {
        // 播放后妈老婆动画
        mWorld.queen.getAnimation().stop();
        mWorld.queen.getAnimation().setAnimation("s3_stepmother_a" + (index + 2), false);
        mWorld.queen.getAnimation().play();
        // When the non-looping animation loops, the listener switches to the looping idle; the
        // stepAdvanced check lets only the first such loop, across all entities, advance the step.
        mWorld.queen.getAnimation().setAnimationListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity entity) {
                mWorld.queen.getAnimation().setAnimation("s3_stepmother_idle" + (index + 2), true);
                mWorld.queen.getAnimation().play();
                if (mWorld.stepAdvanced == false) {
                    mWorld.stepAdvanced = true;
                    mWorld.advanceStep();
                    // On TV launches, every clothes entity loses touch once the step advances, and
                    // resetTouch clears any touch still in progress.
                    if (GameSetup.launchType == LaunchType.TV) {
                        for (Entity e : mWorld.clothesEntities) {
                            e.setTouchEnabled(false);
                            e.resetTouch();
                        }
                    }
                }
            }
        });
    }

    /**
     * 播放初始后妈老婆
     */
    private void playFirstStepmotherAnimation() {
        // 播放后妈老婆动画
        mWorld.queen.getAnimation().stop();
        mWorld.queen.getAnimation().setAnimation("s3_stepmother_a2", false);
        mWorld.queen.getAnimation().play();
        mWorld.queen.getAnimation().setAnimationListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity entity) {
                mWorld.queen.getAnimation().setAnimation("s3_stepmother_idle1", true);
                mWorld.queen.getAnimation().play();
                if (mWorld.stepAdvanced == false) {
                    mWorld.stepAdvanced = true;
                    mWorld.advanceStep();
                    if (GameSetup.launchType == LaunchType.TV) {
                        for (Entity e : mWorld.clothesEntities) {
                            e.setTouchEnabled(false);
                            e.resetTouch();
                        }
                    }
                }
            }
        });
    }

    // 设置原始坐标
    public void setOriginPosition(Vector2 v) {
        // Stores a copy, so later changes to the caller's vector do not move this origin.
        mOriginPosition = v.cpy();
    }

    public void setCurrentPointer(int id) {
        mCurrentPointer = id;
    }

    public int syncSprite() {
        return mCurrentPointer;
    }

    @Override
    public void onPointer(int action, float pX, float pY) {
        // Action 1 lifts the entity above the others with z order 1000 and scale 1.3 and plays the
        // touch cue; action 3 restores scale 1.0 and z order mId + 10.
        if (action == 1) {
            setScale(1.3f);
            setZOrder(1000);
            mWorld.playStoryCue("touch");
        }
        if (action == 3) {
            setScale(1.0f);
            setZOrder(mId + 10);
        }
    }
}
