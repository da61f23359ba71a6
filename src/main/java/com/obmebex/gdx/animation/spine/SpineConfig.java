package com.obmebex.gdx.animation.spine;

import com.esotericsoftware.spine.g_2;
import com.esotericsoftware.spine.b.b_2;
import com.esotericsoftware.spine.b.d_2;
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
    public d_2 createTrackEntry(SpineAnimator animator) {
        // A new entry comes from the state; only settings that differ from their defaults are
        // written to it.
        d_2 trackEntry = animator.getState().e();
        trackEntry.a(animator.findAnimation(this.animation));
        if (this.isLooping) {
            // Looping is only ever set to true here; false leaves whatever default the new entry
            // has.
            trackEntry.b(isLooping);
        }
        if (timeScale != 1) {
            trackEntry.f(timeScale);
        }
        if (this.delay != 0) {
            trackEntry.a(this.delay);
        }
        // Negative or zero mix leaves the entry's default mix untouched.
        if (this.mix > 0) {
            trackEntry.d(this.mix);
        }

        // A listener object is attached only when at least one callback is set; both callbacks
        // check for null again.
        if (this.completeListener != null || this.eventListener != null) {
            trackEntry.a(new b_2() {
                @Override
                public void a(int trackIndex, int loopCount) {
                    if (completeListener != null) {
                        // Called on each completion, including every loop of a looping animation,
                        // and loopCount is ignored.
                        completeListener.onComplete();
                    }
                }

                @Override
                public void a(int trackIndex, g_2 event) {
                    if (eventListener != null) {
                        // Only the event's name is passed on; event values are dropped.
                        eventListener.onEvent(event.a().c());
                    }
                }
            });
        }

        return trackEntry;
    }
}
