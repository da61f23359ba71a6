/*
 * Holds the settings for one queued or current animation entry, with setters that return this so
 * calls can be chained. createTrackEntry takes an entry the animation state has already made and
 * copies onto it the loop, speed, delay and mix values that differ from the defaults. It also adds
 * a listener when a complete or event listener is set. The two listener fields are transient, so
 * only the plain settings are kept when the object is serialized.
 */
package com.obmebex.gdx.animation.spine;

import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 动画配置
 */
public class SpineConfig implements KeepMarker {

    /**
     * 动画
     */
    public String animation;

    /**
     * 是否循环播放
     */
    public boolean isLooping;

    /**
     * 播放速度
     */
    public float timeScale = 1;

    /**
     * 播放延迟
     */
    public float delay;

    /**
     * 新骨骼到旧骨骼的混合时间
     */
    public float mix;

    /**
     * 完成侦听器
     */
    transient public CompleteListener completeListener;

    /**
     * 事件侦听器
     */
    transient public SpineEventListener eventListener;

    /**
     * 设置动画
     */
    public SpineConfig setAnimation(String animation) {
        this.animation = animation;
        return this;
    }

    /**
     * 设置动画混合时间
     */
    public SpineConfig setMix(float mix) {
        this.mix = mix;
        return this;
    }

    /**
     * 设置播放速度
     *
     * @param timeScale 1.0 为正常速度
     */
    public SpineConfig setTimeScale(float timeScale) {
        this.timeScale = timeScale;
        return this;
    }

    /**
     * 设置是否循环播放
     */
    public SpineConfig setLooping(boolean isLooping) {
        this.isLooping = isLooping;
        return this;
    }

    /**
     * 播放的延迟
     *
     * @param delay 延迟
     */
    public SpineConfig setDelay(float delay) {
        this.delay = delay;
        return this;
    }

    /**
     * 播放完成侦听器
     */
    public SpineConfig setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }


    /**
     * 将指定设置应用于动画
     */
    public TrackEntry createTrackEntry(TrackEntry trackEntry) {
        // The entry comes from the state with the animation on it; only settings that differ from
        // their defaults are written to it.
        if (this.isLooping) {
            // When isLooping is false nothing is written, so the entry keeps the loop flag the
            // state gave it.
            trackEntry.setLoop(isLooping);
        }
        // Only an exact 1 is skipped; for example, 0.5 is written and plays the animation at half
        // speed.
        if (timeScale != 1) {
            trackEntry.setTimeScale(timeScale);
        }
        // Any non-zero delay is written, including a negative one, while mix below is written only
        // when it is positive.
        if (this.delay != 0) {
            trackEntry.setDelay(this.delay);
        }
        if (this.mix > 0) {
            trackEntry.setMixDuration(this.mix);
        }

        if (this.completeListener != null || this.eventListener != null) {
            // The adapter reads the listener fields when each callback fires, so a listener
            // changed on this config after the entry is created still gets later callbacks.
            trackEntry.setListener(new AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry entry) {
                    if (completeListener != null) {
                        // Called on each completion, including every loop of a looping animation.
                        completeListener.onComplete();
                    }
                }

                @Override
                public void event(TrackEntry entry, Event event) {
                    if (eventListener != null) {
                        // Only the name from the event's data is passed on; the event's other
                        // values are dropped.
                        eventListener.onEvent(event.getData().getName());
                    }
                }
            });
        }

        return trackEntry;
    }
}
