/*
 * A sprite that plays a FrameSequence against its own clock. advanceTime adds delta to stateTime,
 * picks the frame for the time played since startTime and sets it as the sprite's region.
 * loopCount extra rounds are played, with frameSpacing seconds between rounds spent on the first
 * frame. playing turns false once the total duration is reached. start, reset and stop switch the
 * playing and reset flags, which decide whether the next start resumes or restarts. The owning
 * entity calls willFinish and then advanceTime on each update.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GameConfig;

import app.scene.layout.Drawable2;
import app.scene.layout.SpriteNode;
import app.scene.layout.Transformable;

public class FrameAnimationDrawable extends SpriteNode implements Transformable, Drawable2 {

    static final String TAG = "FrameAnimationDrawable";

    /**
     * Sentinel loop count that makes getTotalDuration return Float.MAX_VALUE, so playback never
     * ends by itself.
     */
    public static final int INFINITE_LOOP = Integer.MAX_VALUE;

    /**
     * 帧率为1时的每帧时长
     */
    public static final float DEFAULT_FRAME_DURATION = 0.06f;

    private float startTime;

    private float frameSpacing;

    private int loopCount;

    /**
     * Only picks the frame left showing once the total duration passes: the last frame when true,
     * the first when false. It does not make playback repeat.
     */
    private boolean looping = true;

    private FrameSequence sequence;

    private boolean flipped = false;

    /**
     * Seconds accumulated by advanceTime, including time before startTime; start sets it to 0
     * unless resuming after reset.
     */
    protected float stateTime;

    protected int frameIndex;

    protected Boolean playing = false;

    protected Boolean reset = false;

    public FrameAnimationDrawable(FrameSequence sequence) {
        this.sequence = sequence;
        // A null sequence skips sizing and play-mode setup, and an empty frame array leaves the
        // region and size unset.
        if (sequence != null) {
            if(sequence.getKeyFrames().length > 0){
                this.setRegion(sequence.getKeyFrames()[0]);
                this.setWidth(this.getRegionWidth());
                this.setHeight(this.getRegionHeight());
            }
        }


        //默认为正常
        if (sequence != null) {
            // setPlayMode with NORMAL also sets loopCount to 0.
            setPlayMode(Animation.PlayMode.NORMAL);
        }
    }

    public FrameAnimationDrawable(TextureRegion[] frames) {
        this(new FrameSequence(frames));
    }

    // 暂停，start()时从当前进度继续
    public void reset() {
        reset = true;
        playing = false;
    }

    public boolean isReset() {
        return this.reset;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getFrameRate() {
        // Rate is the default duration divided by the real one: a frame duration of 0.03 gives a
        // rate of 2.
        return DEFAULT_FRAME_DURATION / getFrameDuration();
    }

    public float getFrameSpacing() {
        return frameSpacing;
    }

    public void setFrameSpacing(float frameSpacing) {
        this.frameSpacing = frameSpacing;
    }

    public void setFrameRate(float frameRate) {
        // setFrameRate(2) sets 0.03 seconds per frame; a rate of 0 gives an infinite duration by
        // float division.
        setFrameDuration(DEFAULT_FRAME_DURATION / frameRate);
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    /**
     * 翻转所有帧
     *
     * @param flipX x轴
     * @param flipY y轴
     */
    @Override
    public void setFlip(boolean flipX, boolean flipY) {
        // Flips the region objects in place, so anything sharing this sequence sees the change,
        // and flipping the same axis twice restores the frames.
        TextureRegion[] frames = sequence.getKeyFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].flip(flipX, flipY);
        }
    }

    @Override
    public void draw(Batch batch) {
        // The flipped flag only changes blending; mirroring the frames is done by setFlip(flipX, flipY).
        if (flipped) {
            int srcFunc = batch.getBlendSrcFunc();
            int dstFunc = batch.getBlendDstFunc();
            // 源混合因子使用GL_ONE绘制，绘制后恢复
            batch.setBlendFunction(1, dstFunc);
            super.draw(batch);
            batch.setBlendFunction(srcFunc, dstFunc);
        } else {
            super.draw(batch);
        }
    }

    public TextureRegion[] getKeyFrames() {
        return sequence.getKeyFrames();
    }

    public TextureRegion getFrame(int index) {
        return sequence.getKeyFrames()[index];
    }

    public void setFrameIndex(int index) {
        frameIndex = index;
        setRegion(sequence.getKeyFrames()[index]);
    }

    public int getKeyFrameIndex(float time) {
        return sequence.getKeyFrameIndex(time);
    }

    public boolean willFinish(float delta) {
        // True only while playing and when this delta would push played time past the total, so an
        // infinite loop never reports finishing.
        if (playing && stateTime - startTime + delta > getTotalDuration()) {

            return true;
        } else {

            return false;
        }
    }

    /**
     * 包含循环次数和循环间隔的总时长
     */
    public float getTotalDuration() {
        int loopCount = this.loopCount;
        if (loopCount == INFINITE_LOOP) {
            return Float.MAX_VALUE;
        }
        if (loopCount > 0) {
            // Example: a 0.6 s round, loopCount 2 and spacing 0.1 give 0.6*3 + 0.1*2 = 2.0 s. A
            // negative count falls through to one round.
            return sequence.getAnimationDuration() * (loopCount + 1) + frameSpacing * loopCount;
        }
        return sequence.getAnimationDuration();
    }

    public void setFrameDuration(float time) {
        sequence.setFrameDuration(time);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public float getFrameDuration() {
        return sequence.getFrameDuration();
    }

    public float getAnimationDuration() {
        return sequence.getAnimationDuration();
    }

    public float getLoopDuration() {
        return getAnimationDuration();
    }

    public FrameSequence getSequence() {
        return sequence;
    }

    public Animation.PlayMode getPlayMode() {
        return sequence.getPlayMode();
    }

    public void setPlayMode(Animation.PlayMode playMode) {
        // Looping modes get an infinite count and NORMAL or REVERSED get 0, so call setLoopCount
        // after setPlayMode.
        if (playMode != Animation.PlayMode.NORMAL && playMode != Animation.PlayMode.REVERSED) {
            loopCount = INFINITE_LOOP;
        } else {
            loopCount = 0;
        }
        sequence.setPlayMode(playMode);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void updateLoops() {
        // INFINITE_LOOP also counts as greater than 0. Example: a 0.6 s round, spacing 0.1 and 0.8
        // s played give (int)(0.8/0.7) = 1, and the total becomes 1.3 s.
        if (loopCount > 0) {
            // Cuts the loops down to the one being played, so playback ends when that loop ends.
            loopCount = (int) ((stateTime - startTime) / (getLoopDuration() + frameSpacing));
        }
    }

    public boolean isRunning() {
        return this.playing;
    }

    // 未暂停时从头播放，暂停时继续播放
    public void start() {
        // When not paused, it restarts with stateTime at 0, and startTime still delays the first
        // frame.
        if (!reset) {
            this.reset = false;
            this.playing = true;
            this.stateTime = 0;
        } else {
            this.reset = false;
            this.playing = true;
        }
    }

    public void stop() {
        this.playing = this.reset = false;
        // Clears reset as well, so the next start restarts from zero rather than resuming, and
        // shows the frame at time 0 meanwhile.
        setRegion(sequence.getKeyFrame(0.0f));
    }

    public void advanceTime(float delta) {
        this.stateTime += delta;
        if (GameConfig.debug && GameConfig.verboseLog) {
            Gdx.app.log(TAG, "change animation, time passed:" + stateTime + ", delta time:" + delta);
        }

        // Before startTime, or when not playing, the first frame is shown.
        if (playing && stateTime > startTime) {
            float loopDuration = getLoopDuration();
            float totalDuration = getTotalDuration();
            float playedTime = stateTime - startTime;
            if (playedTime < totalDuration) {
                float spacing = this.frameSpacing;
                if (spacing == 0) {
                    // getKeyFrameIndex applies the sequence's play mode, for example wrapping for
                    // LOOP.
                    frameIndex = sequence.getKeyFrameIndex(playedTime);
                } else {
                    // 每轮之间有循环间隔，间隔期间停在第一帧
                    float loopTime = playedTime - (spacing + loopDuration) * (int) (playedTime / (loopDuration + spacing));
                    // loopTime is played time minus whole rounds of round plus spacing. Example:
                    // with a 0.6 s round and 0.1 spacing, 1.45 s gives 1.45 - 1.4 = 0.05 into
                    // round three, while 0.65 s lands in the spacing and shows frame 0.
                    if (loopTime < loopDuration) {
                        frameIndex = sequence.getKeyFrameIndex(loopTime);
                    } else {
                        frameIndex = 0;
                    }
                }
            } else {
                // Ending here is what FrameAnimationEntity sees as completion on this tick.
                playing = false;
                if (looping) {
                    frameIndex = sequence.getKeyFrames().length - 1;
                } else {
                    frameIndex = 0;
                }
            }
        } else {
            frameIndex = 0;
        }
        // Needs at least one key frame; an empty sequence throws here.
        setRegion(sequence.getKeyFrames()[frameIndex]);
    }

    public int getCurrentFrameIndex() {
        return frameIndex;
    }

    public TextureRegion getRegion() {
        // The drawable is itself a TextureRegion whose region is the current frame.
        return this;
    }
}
