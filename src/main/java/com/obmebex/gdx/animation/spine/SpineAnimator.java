package com.obmebex.gdx.animation.spine;

import app.scene.layout.SpineActor;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.obmebex.gdx.animation.AnimationTracker;
import com.obmebex.gdx.animation.SpineAnimationAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * Spine 动画播放器
 */
public class SpineAnimator extends SpineActor {
    /**
     * 骨骼源数据
     */
    private SpineAnimationAsset data;

    /**
     * 动画状态
     */
    private AnimationState state;

    public SpineAnimator(SpineAnimationAsset data) {
        this(data, false);
    }

    /**
     * @param clone 是否使用骨骼的副本
     */
    public SpineAnimator(SpineAnimationAsset data, boolean clone) {
        super(data.getSkeleton());
        this.data = data;
        // The tracker is built from this actor's skeleton data, so all names given to it must
        // exist in that data.
        this.state = new AnimationTracker(new AnimationStateData(this.getData()));
    }

    /**
     * 接着播放指定的动画
     *
     * @param trackIndex 轨道索引
     * @param config     动画配置
     */
    public TrackEntry queueAnimation(int trackIndex, SpineConfig config) {
        return config.createTrackEntry(this.state.addAnimation(trackIndex, config.animation, config.isLooping, config.delay));
    }

    /**
     * 替换指定的动画
     *
     * @param trackIndex 轨道索引
     * @param config     动画配置
     */
    public TrackEntry setAnimation(int trackIndex, SpineConfig config) {
        // Walks the queue from the current entry through getNext() so the later entries can be requeued
        // after the new one.
        TrackEntry trackEntry = this.state.getCurrent(trackIndex);

        // 复制序列
        if (trackEntry != null) {
            List<SpineConfig> trackEntries = new ArrayList<SpineConfig>();
            while (trackEntry != null) {
                trackEntries.add(new SpineConfig().setAnimation(trackEntry.getAnimation().getName()).setLooping(trackEntry.getLoop()).setTimeScale(trackEntry.getTimeScale()));
                trackEntry = trackEntry.getNext();
            }

            trackEntry = config.createTrackEntry(this.state.setAnimation(trackIndex, config.animation, config.isLooping));
            // Setting the entry clears the track's queue, so the saved entries are queued again in
            // their original order.
            for (SpineConfig entry : trackEntries) {
                // The old current entry is requeued too, so it plays again after the new
                // animation.
                this.queueAnimation(trackIndex, entry);
            }
            return trackEntry;
        } else {
            // With an empty track, nothing needs saving, so this falls through to a plain set.
            return this.replaceAnimation(trackIndex, config);
        }
    }

    /**
     * 替换所有动画
     *
     * @param trackIndex 轨道索引
     * @param config     动画配置
     */
    public TrackEntry replaceAnimation(int trackIndex, SpineConfig config) {
        return config.createTrackEntry(this.state.setAnimation(trackIndex, config.animation, config.isLooping));
    }

    /**
     * 替换所有动画
     *
     * @param trackIndex 轨道索引
     * @param animation  动画
     */
    public TrackEntry queueAnimation2(int trackIndex, String animation) {
        return this.queueAnimation(trackIndex, animation, false);
    }

    /**
     * 接着播放指定的动画
     */
    public TrackEntry queueAnimation(String animation) {
        return this.queueAnimation(0, animation, 0.0f);
    }

    /**
     * 寻找动画
     */
    public Animation findAnimation(String name) {
        return this.getData().findAnimation(name);
    }

    /**
     * 替换指定的动画
     */
    public TrackEntry replaceAnimation(String animation) {
        return this.replaceAnimation(0, animation);
    }

    /**
     * 替换所有动画
     */
    public TrackEntry queueAnimation2(String animation) {
        return this.queueAnimation(0, animation, false);
    }

    /**
     * 获取骨骼源数据
     */
    public SpineAnimationAsset getAsset() {
        return data;
    }

    /**
     * 获取动画状态
     */
    public AnimationState getState() {
        return state;
    }

    /**
     * 替换所有动画
     *
     * @param trackIndex  轨道索引
     * @param animation   动画
     * @param isLooping   是否循环播放
     */
    public TrackEntry queueAnimation(int trackIndex, String animation, boolean isLooping) {
        // Despite its name, this replaces the track instead of queueing.
        return this.replaceAnimation(trackIndex, new SpineConfig().setAnimation(animation).setLooping(isLooping));
    }

    /**
     * 替换指定的动画
     *
     * @param trackIndex 轨道索引
     * @param animation  动画
     */
    public TrackEntry replaceAnimation(int trackIndex, String animation) {
        // Routed through setAnimation, so anything already on the track is kept and played after.
        return this.setAnimation(trackIndex, new SpineConfig().setAnimation(animation));
    }

    /**
     * 接着播放指定的动画
     *
     * @param trackIndex 轨道索引
     * @param animation  动画
     * @param delay      动画播放前延迟
     */
    public TrackEntry queueAnimation(int trackIndex, String animation, float delay) {
        return this.queueAnimation(trackIndex, new SpineConfig().setAnimation(animation).setDelay(delay));
    }

    /**
     * 接着播放指定的动画
     *
     * @param trackIndex 轨道索引
     * @param animation  动画
     */
    public TrackEntry queueAnimation(int trackIndex, String animation) {
        return this.queueAnimation(trackIndex, animation, 0.0f);
    }

}
