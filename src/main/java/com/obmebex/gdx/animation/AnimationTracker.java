package com.obmebex.gdx.animation;

import com.esotericsoftware.spine.a_2;
import com.esotericsoftware.spine.b;
import com.esotericsoftware.spine.c_2;

/**
 * 有状态改变监听的动画状态
 */
public class AnimationTracker extends b {

    /**
     * 动画状态是否已经改变
     */
    private boolean changed;

    public AnimationTracker(c_2 data) {
        super(data);
    }

    @Override
    public void a(int trackIndex, float delta) {
        super.a(trackIndex, delta);
        this.changed = true;
    }

    /**
     * 获取指定轨道的动画
     */
    public a_2 getTrackAnimation(int trackIndex) {
        // Guards against an empty track; the track entry is looked up twice.
        if (this.b(trackIndex) != null) {
            return this.b(trackIndex).a();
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
