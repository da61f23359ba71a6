/*
 * Wraps a story sprite as a draggable prop and registers both the sprite and this wrapper with the
 * story world. The prop pops in with a scale tween and can then bob without end. A press enlarges
 * it, stops its tweens and plays a click before the container starts the drag. On release during a
 * drag, it either counts as placed, which advances the world's step, or tweens back to its rest
 * position. The start-animation duration, settle position and callback are kept here for callers
 * through getters.
 */
package com.obmebex.lms.zhstory.framework.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.phase.PopupFinalItemPhase;

/**
 * 所有Prop的基类
 */
public class BaseStoryPropEntity extends DragAndDropEntityContainer<SpriteEntity> {

    /**
     * Scale rules: 1.2 while pressed, and back to 1 after a revert or when the pop-in ends. The
     * revert tween lasts 0.15 s, against 0.5 s for the pop-in.
     */
    private static final float DEFAULT_DURATION_REVERT = 0.15f;
    private static final float DEFAULT_ENTITY_IDLE_SCALE = 1f;
    private static final float DEFAULT_ENTITY_CLICK_SCALE = 1.2f;
    private BaseStoryWorld mWorld;
    private TweenCallback mStartAnimationCallback;
    private float mStartAnimationDuration;
    private Vector2 mStartAnimationSettlePos;

    public BaseStoryPropEntity(SpriteEntity entity, BaseStoryWorld world) {
        super(entity);
        mWorld = world;
        // The world gets the raw sprite and this wrapper. The defaults of 0.5 s and
        // PopupFinalItemPhase.DESIGN_SIZE hold until the setters change them.
        mWorld.registerEntity(entity);
        mWorld.registerProp(this);
        mStartAnimationDuration = 0.5f;
        mStartAnimationSettlePos = PopupFinalItemPhase.DESIGN_SIZE;
    }

    public void setStartAnimationDuration(float mStartAnimationDuration) {
        this.mStartAnimationDuration = mStartAnimationDuration;
    }

    public void playStartAnimation() {
        playScaleAnimation(true, null);
    }

    public void playRevertAnimation() {
        // Once the drag position has tweened back to the rest position, this undoes the 1.2 click
        // scale.
        animateToNormal(DEFAULT_DURATION_REVERT, new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                setScale(DEFAULT_ENTITY_IDLE_SCALE);
            }
        });
    }

    public void playJumpAnimation() {
        // Tween type 201 toward getY() minus 30 over 1.5 s, repeated as a yoyo with no end (-1) on
        // the world's action manager; onPointer stops it with killTarget(this).
        Tween.to(this, 201, 1.5f)
                .target(getY() - 30)
                .repeatYoyo(-1, 0f)
                .start(mWorld.getActionManager());
    }

    public TweenCallback getStartAnimationCallback() {
        return mStartAnimationCallback;
    }

    public float getStartAnimationDuration() {
        return mStartAnimationDuration;
    }

    public Vector2 getStartAnimationSettlePos() {
        return mStartAnimationSettlePos;
    }

    @Override
    public void onPointer(int type, float x, float y) {
        // On a press, tweens on this prop are killed (the endless jump included) so they stop
        // moving it, and then the base class may switch to dragging.
        if (type == 1) {
            setScale(DEFAULT_ENTITY_CLICK_SCALE);
            mWorld.getActionManager().killTarget(this);
            mWorld.playClick();
        }
        super.onPointer(type, x, y);
    }

    public void onPlaced() {
        // Runs on an accepted drop: sets visibility to 1, then asks the world to play the correct
        // sound, set up TV buttons and advance one step, in that order.
        setVisibility(1);
        mWorld.playCorrect();
        mWorld.setupTvButtons();
        mWorld.advanceStep();
    }

    public void setStartAnimationSettlePos(Vector2 mStartAnimationSettlePos) {
        this.mStartAnimationSettlePos = mStartAnimationSettlePos;
    }

    @Override
    public void onCubicStart(float startX, float startY, float velocityX, float velocityY, float startOffsetX, float startOffsetY) {
        // Only a release that ends an active drag is judged, and the destination entity must then
        // be set and be a BaseStoryEntity. On TV launches any drop counts as placed; elsewhere a
        // drop is placed only when the destination contains this prop.
        if (getIntTag() == DragAndDropEntityContainer.STATUS_DRAGGING) {
            BaseStoryEntity handlerEntity = (BaseStoryEntity) getDestinationEntity();
            if (handlerEntity.containsProp(this) || GameSetup.launchType == LaunchType.TV) {
                onPlaced();
            } else {
                playRevertAnimation();
            }
        }

        // The base call runs for every release, so tap detection and the drag listener still fire.
        super.onCubicStart(startX, startY, velocityX, velocityY, startOffsetX, startOffsetY);
    }

    public void playScaleAnimation(boolean withJump, final Runnable onFinished) {
        final boolean jumpAfter = withJump;
        // Sets visibility to 0 and scale to 0, then grows to 1 over 0.5 s (type 303). With
        // withJump true the jump starts and onFinished never runs; with false, onFinished runs if
        // it is not null.
        setVisibility(0);
        setScale(0);
        Tween.to(this, 303, 0.5f)
                .target(DEFAULT_ENTITY_IDLE_SCALE)
                .start(mWorld.getActionManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        if (jumpAfter) {
                            playJumpAnimation();
                        } else if (onFinished != null) {
                            onFinished.run();
                        }
                    }
                });
    }

    public void addBoundsListener(TweenCallback callback) {
        // Replaces any earlier callback; getStartAnimationCallback returns it.
        mStartAnimationCallback = callback;
    }

    @Override
    protected boolean isHandlingEnabled() {
        // Returning true makes getAlignOffsetX/Y fall back to the base alignment when no relative
        // position is set.
        return true;
    }
}
