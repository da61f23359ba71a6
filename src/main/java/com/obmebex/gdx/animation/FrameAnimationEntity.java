/*
 * An entity that plays a FrameAnimationDrawable. Most playback methods forward straight to the
 * drawable, and onUpdated drives it each tick. An update runs only when the visibility value is 0.
 * It copies the entity's bounds, rotation, scale, alpha and origin onto the drawable. While
 * playing, it fires the loop listener if the coming delta will finish the animation, advances the
 * drawable and fires the complete listener if playback stopped. setAnimation swaps in another
 * drawable, optionally copying timing settings from the current one, then resizes and shifts the
 * entity to the new first frame.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FrameAnimationEntity extends AnimationEntity<FrameAnimationDrawable> {

    public FrameAnimationEntity(float x, float y, float width, float height, FrameAnimationDrawable animation) {
        super(x, y, width, height, animation);
    }

    public FrameAnimationEntity(FrameAnimationDrawable animation) {
        // Position 0,0 with the drawable's own width and height.
        this(0, 0, animation);
    }

    public FrameAnimationEntity(float x, float y, FrameAnimationDrawable animation) {
        this(x, y, animation.getWidth(), animation.getHeight(), animation);
    }

    public FrameAnimationEntity(FrameAnimationEntity animationEntity) {
        this(animationEntity.getX(), animationEntity.getY(), animationEntity.getAnimationDrawable());
    }

    public void setFlip(boolean flipX, boolean flipY) {
        mAnimationDrawable.setFlip(flipX, flipY);
    }

    public void setAnimation(FrameAnimationDrawable animation) {
        setAnimation(animation, true);
    }

    public FrameAnimationEntity(FrameSequence sequence) {
        // Wraps the sequence in a new drawable sized to its first frame.
        this(0, 0, sequence);
    }

    /**
     * @see #setAnimation(FrameAnimationDrawable, int, int, boolean)
     */
    public void setAnimation(FrameAnimationDrawable animation, boolean attachAnimationParams) {
        // Defaults to centre alignment on both axes.
        setAnimation(animation, 1, 1, attachAnimationParams);
    }

    public FrameAnimationEntity(float x, float y, FrameSequence sequence) {
        this(x, y, new FrameAnimationDrawable(sequence));
    }

    /**
     * @see #setAnimation(FrameAnimationDrawable, int, int, boolean)
     */
    public void setAnimation(FrameAnimationDrawable animation, int alignX, int alignY) {
        setAnimation(animation, alignX, alignY, true);
    }

    public FrameAnimationEntity(float x, float y, float width, float height, FrameSequence sequence) {
        this(x, y, width, height, new FrameAnimationDrawable(sequence));
    }

    /**
     * @param animation
     * @param alignX           0 left 1 center 2 right
     * @param alignY           0 bottom 1 center 2 top
     * @param attachParameters 携带旧的帧时长、循环次数、播放模式和循环间隔
     */
    public void setAnimation(FrameAnimationDrawable animation, int alignX, int alignY, boolean attachParameters) {
        FrameAnimationDrawable nextAnimation = animation;
        if (attachParameters) {
            // Copying reads the current drawable, so it must already be set. Frame duration is
            // written into the new drawable's sequence.
            nextAnimation.setFrameDuration(mAnimationDrawable.getFrameDuration());
            // setPlayMode会重置循环次数，所以先设置播放模式
            nextAnimation.setPlayMode(mAnimationDrawable.getPlayMode());
            // Start time, looping and flipped flags are not copied; the new drawable keeps its
            // own.
            nextAnimation.setLoopCount(mAnimationDrawable.getLoopCount());
            nextAnimation.setFrameSpacing(mAnimationDrawable.getFrameSpacing());
        }
        // If the new drawable has no frames, nothing changes and the old drawable stays.
        FrameAnimationEntity.applyAnimation(this, nextAnimation, alignX, alignY);
    }

    public void setAnimation(FrameSequence sequence) {
        setAnimation(new FrameAnimationDrawable(sequence));
    }

    /**
     * @see #setAnimation(FrameAnimationDrawable, boolean)
     */
    public void setAnimation(FrameSequence sequence, boolean attachAnimationParams) {
        setAnimation(new FrameAnimationDrawable(sequence), attachAnimationParams);
    }

    /**
     * @see #setAnimation(FrameAnimationDrawable, int, int)
     */
    public void setAnimation(FrameSequence sequence, int alignX, int alignY) {
        setAnimation(new FrameAnimationDrawable(sequence), alignX, alignY);
    }

    /**
     * @see #setAnimation(FrameAnimationDrawable, int, int, boolean)
     */
    public void setAnimation(FrameSequence sequence, int alignX, int alignY, boolean attachParameters) {
        setAnimation(new FrameAnimationDrawable(sequence), alignX, alignY, attachParameters);
    }

    @Override
    public void reset() {
        mAnimationDrawable.reset();
    }

    @Override
    public boolean isReset() {
        return mAnimationDrawable.isReset();
    }

    @Override
    public int getLoopCount() {
        return mAnimationDrawable.getLoopCount();
    }

    @Override
    public float getStartTime() {
        return mAnimationDrawable.getStartTime();
    }

    @Override
    public void setStartTime(float startTime) {
        mAnimationDrawable.setStartTime(startTime);
    }

    @Override
    public float getFrameRate() {
        return mAnimationDrawable.getFrameRate();
    }

    @Override
    public void setFrameRate(float frameRate) {
        mAnimationDrawable.setFrameRate(frameRate);
    }

    @Override
    public float getFrameSpacing() {
        return mAnimationDrawable.getFrameSpacing();
    }

    @Override
    public void setFrameSpacing(float frameSpacing) {
        mAnimationDrawable.setFrameSpacing(frameSpacing);
    }

    public float getTotalDuration() {
        return mAnimationDrawable.getTotalDuration();
    }

    /**
     * Sets the duration of each frame, not of the whole animation.
     */
    public void setDrawDuration(float time) {
        mAnimationDrawable.setFrameDuration(time);
    }

    public boolean isLooping() {
        return mAnimationDrawable.isLooping();
    }

    public void setLooping(boolean looping) {
        mAnimationDrawable.setLooping(looping);
    }

    /**
     * Returns the per-frame duration, not the total; see getTotalDuration for that.
     */
    public float getDuration() {
        return mAnimationDrawable.getFrameDuration();
    }

    public Animation.PlayMode getPlayMode() {
        return mAnimationDrawable.getPlayMode();
    }

    public void setPlayMode(Animation.PlayMode mode) {
        mAnimationDrawable.setPlayMode(mode);
    }

    @Override
    public boolean isFlipped() {
        return mAnimationDrawable.isFlipped();
    }

    @Override
    public void setFlipped(boolean flipped) {
        mAnimationDrawable.setFlipped(flipped);
    }

    @Override
    public void setLoopCount(int loopCount) {
        mAnimationDrawable.setLoopCount(loopCount);
    }

    @Override
    public void updateLoops() {
        mAnimationDrawable.updateLoops();
    }

    @Override
    public boolean isPlaying() {
        return mAnimationDrawable.isRunning();
    }

    @Override
    public void play() {
        // Resumes from the current time after reset, otherwise restarts from time 0.
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        mAnimationDrawable.stop();
    }

    /**
     * Sizes the entity to the new first frame and keeps the chosen edge or centre fixed. Example:
     * x = 100, width 50 and a new width of 80 give differX = 30. alignX 1 moves x to 85, keeping
     * the centre at 125. alignX 2 moves x to 70, keeping the right edge at 150. Any code besides 0
     * and 1 behaves as right or top.
     */
    public static void applyAnimation(FrameAnimationEntity animationEntity, FrameAnimationDrawable nextAnimation, int alignX, int alignY) {
        if (nextAnimation.getKeyFrames().length > 0) {
            // 重新适配大小
            TextureRegion frame = nextAnimation.getFrame(0);
            float differX = frame.getRegionWidth() - animationEntity.getWidth();
            float differY = frame.getRegionHeight() - animationEntity.getHeight();

            if (alignX != 0) {
                if (alignX == 1) {
                    animationEntity.setX(animationEntity.getX() - differX / 2);
                } else {
                    animationEntity.setX(animationEntity.getX() - differX);
                }
            }
            if (alignY != 0) {
                if (alignY == 1) {
                    animationEntity.setY(animationEntity.getY() - differY / 2);
                } else {
                    animationEntity.setY(animationEntity.getY() - differY);
                }
            }

            animationEntity.setWidth(frame.getRegionWidth());
            animationEntity.setHeight(frame.getRegionHeight());

            // The swap happens only on this path, after size and position are set.
            animationEntity.setAnimationDrawable(nextAnimation);
        }
    }

    @Override
    public void onUpdated(float delta) {
        // Any other visibility value returns before syncing or advancing, so animation time is
        // frozen.
        if (getVisibility() != 0) {
            return;
        }

        // Syncs before the playing check, so a stopped animation still follows the entity's moves.
        updateDrawable();

        if (!isPlaying()) {
            return;
        }

        // The loop listener runs before time advances, so it can change the loop count or call
        // updateLoops to decide whether this tick ends playback.
        if (mAnimationDrawable.willFinish(delta)) {
            if (getLoopListener() != null) {
                AnimationLoopListener animationLoopListener = getLoopListener();
                animationLoopListener.onLoop(this);
                // 如果回调中更换了循环监听，需要重新更新
                if (getLoopListener() != null) {
                    if (getLoopListener() != animationLoopListener) {
                        // Reruns the whole update so the new listener is consulted. Time has not
                        // yet advanced, and the return keeps delta from being applied twice.
                        this.onUpdated(delta);
                        return;
                    }
                }
            }
        }

        // 推进动画时间
        mAnimationDrawable.advanceTime(delta);
        // 动画完成
        if (!isPlaying()) {
            // A stopped drawable returns at the isPlaying check above, so this fires only on the
            // tick where advanceTime ended playback.
            if (getCompleteListener() != null) {
                getCompleteListener().onComplete(this);
            }
        }
    }

    @Override
    protected void updateDrawable() {
        //更新大小
        if (mAnimationDrawable.getX() != getX() || mAnimationDrawable.getY() != getY() || mAnimationDrawable.getWidth() != getWidth() || mAnimationDrawable.getHeight() != getHeight()) {
            // Writes only on change, which avoids re-setting bounds every tick.
            mAnimationDrawable.setBounds(getX(), getY(), getWidth(), getHeight());
        }

        //更新旋转
        if (mAnimationDrawable.getRotation() != getRotation()) {
            mAnimationDrawable.setRotation(getRotation());
        }

        //更新缩放
        if (mAnimationDrawable.getScaleX() != getScale() || mAnimationDrawable.getScaleY() != getScale()) {
            // The entity has one scale value, so a drawable with different x and y scales is set
            // back to uniform.
            mAnimationDrawable.setScale(getScale());
        }

        //更新透明度
        if (mAnimationDrawable.getAlpha() != getAlpha()) {
            mAnimationDrawable.setAlpha(getAlpha());
        }

        //更新中心点
        if (mAnimationDrawable.getOriginX() != getOrigin().x || mAnimationDrawable.getOriginY() != getOrigin().y) {
            // Keeps rotation and scaling pivoting on the entity's origin.
            mAnimationDrawable.setOrigin(getOrigin().x, getOrigin().y);
        }
    }
}
