/*
 * Base for entities that show an animation through a drawable that is both transformable and
 * drawable. The entity owns the drawable plus optional loop and complete listeners. draw first
 * calls the subclass's updateDrawable to copy entity state onto the drawable and then renders it;
 * both steps are skipped while no drawable is set. Playback control, timing, flipping and per-tick
 * updating are abstract, and FrameAnimationEntity forwards them to its drawable.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.Entity;

import app.scene.layout.Drawable2;
import app.scene.layout.Transformable;

public abstract class AnimationEntity<AnimationDrawable extends Transformable & Drawable2> extends Entity {

    /**
     * Listeners are transient, so Java serialization of the entity leaves them out.
     */
    private transient AnimationLoopListener loopListener;

    private transient AnimationCompleteListener completeListener;

    protected AnimationDrawable mAnimationDrawable;

    public AnimationEntity() {
    }

    public AnimationEntity(float x, float y, float width, float height, AnimationDrawable animationDrawable) {
        super(x, y, width, height);

        mAnimationDrawable = animationDrawable;
    }

    public AnimationEntity(float x, float y, AnimationDrawable animationDrawable) {
        // Size comes from the drawable's current width and height; a null drawable throws here.
        this(x, y, animationDrawable.getWidth(), animationDrawable.getHeight(), animationDrawable);
    }

    public AnimationEntity(AnimationDrawable animationDrawable) {
        this(0, 0, animationDrawable);
    }

    /**
     * Shares the other entity's drawable instance rather than copying it, so both entities drive
     * one animation state.
     */
    public AnimationEntity(AnimationEntity<AnimationDrawable> entity) {
        this(entity.getX(), entity.getY(), entity.getAnimationDrawable());
    }

    public AnimationDrawable getAnimationDrawable() {
        return mAnimationDrawable;
    }

    public void setAnimationDrawable(AnimationDrawable animation) {
        mAnimationDrawable = animation;
    }

    @Override
    public void draw(Batch batch) {
        if (mAnimationDrawable != null) {
            // 绘制前同步实体的位置、大小等状态
            updateDrawable();
            mAnimationDrawable.draw(batch);
        }
    }

    public abstract void reset();

    public abstract boolean isReset();

    public abstract int getLoopCount();

    public abstract float getStartTime();

    public abstract void setStartTime(float startTime);

    public abstract float getFrameRate();

    public abstract void setFrameRate(float frameRate);

    public abstract float getFrameSpacing();

    public abstract void setFrameSpacing(float frameSpacing);

    public abstract boolean isFlipped();

    public abstract void setFlipped(boolean flipped);

    public AnimationLoopListener getLoopListener() {
        return loopListener;
    }

    public void setLoopListener(AnimationLoopListener loopListener) {
        this.loopListener = loopListener;
    }

    public void clearLoopListener() {
        // Clearing means onUpdated skips the loop callback.
        this.setLoopListener(null);
    }

    public AnimationCompleteListener getCompleteListener() {
        return completeListener;
    }

    public void setCompleteListener(AnimationCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void clearCompleteListener() {
        this.setCompleteListener(null);
    }

    public abstract void setLoopCount(int loopCount);

    public abstract boolean isPlaying();

    public abstract void play();

    public abstract void stop();

    @Override
    public abstract void onUpdated(float delta);

    public abstract void updateLoops();

    protected abstract void updateDrawable();

}
