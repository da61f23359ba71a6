/*
 * Extends the Spine animation state so a single track can be advanced on its own and callers can
 * see that the state moved. updateTrack holds every other track still by setting its time scale to
 * zero, runs the normal update, then puts the saved scales back. The changed flag is set only by
 * updateTrack and stays set until clearChanged, so callers read isChanged and then reset it.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;

/**
 * 有状态改变监听的动画状态
 */
public class AnimationTracker extends AnimationState {

    /**
     * 动画状态是否已经改变
     */
    private boolean changed;

    public AnimationTracker(AnimationStateData data) {
        super(data);
    }

    public void updateTrack(int trackIndex, float delta) {
        // The runtime advances every track in one update, so the other tracks are held still here.
        Array<TrackEntry> tracks = getTracks();
        // Slots for the chosen track and for null tracks stay zero and are never written back.
        float[] timeScales = new float[tracks.size];
        for (int i = 0; i < tracks.size; i++) {
            if (i != trackIndex && tracks.get(i) != null) {
                timeScales[i] = tracks.get(i).getTimeScale();
                tracks.get(i).setTimeScale(0);
            }
        }
        update(delta);
        // The loop stops at the shorter of the saved array and the current track list, so no index
        // past either one is read.
        for (int i = 0; i < Math.min(timeScales.length, tracks.size); i++) {
            if (i != trackIndex && tracks.get(i) != null) tracks.get(i).setTimeScale(timeScales[i]);
        }
        this.changed = true;
    }

    /**
     * 获取指定轨道的动画
     */
    public Animation getTrackAnimation(int trackIndex) {
        if (this.getCurrent(trackIndex) != null) {
            return this.getCurrent(trackIndex).getAnimation();
        }
        return null;
    }

    /**
     * 将动画状态标志位复位
     */
    public void clearChanged() {
        this.changed = false;
    }

    /**
     * 获取动画状态是否改变
     */
    public boolean isChanged() {
        return this.changed;
    }
}
