/*
 * Plays feedback on a fixed sequence of indices in a repeating loop while swallowing all input.
 * startSelectLoop fills in a default SequenceConfig if none was set, then starts a repeating timer
 * whose passes schedule playFeedbackFor for each index in turn. It also registers an
 * AutoFocusCondition once-trigger that cancels the loop when the manager reports itself disposed.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.jade.JadeWorld;
import f.g.b.a.timer.Timer2;

/**
 * 顺序循环触发目标
 */
public class SequenceTVIM extends TVSelectManager {

    public SequenceConfig config;

    public SequenceTVIM(JadeWorld world) {
        super(world);
        setAutoSelect(false);
        setAutoChange(false);
    }

    @Override
    public void startSelectLoop() {
        if (config == null) {
            config = new SequenceConfig();
        }
        // Each pass schedules one feedback per index at offsets growing by stepDelay +
        // stepInterval; the repeat period is computed once here, while indices and timings are
        // reread on every pass. With the defaults there is one index, so the period is (0 + 0.1) ×
        // 1 + 0.1 = 0.2 s; indices {0, 1, 2} with stepDelay 0.5 give offsets 0, 0.6 and 1.2 and a
        // period of 1.8 s plus tailDelay.
        Timer2 loop = Timer2.fromRunnable(() -> {
                    float elapsed = 0;
                    for (int i : config.focusIndices) {
                        final float delay = elapsed;
                        world.schedule(() -> {
                            playFeedbackFor(i, config.stepDelay);
                        }, delay);

                        elapsed += config.stepDelay + config.stepInterval;
                    }
                }).repeat(-1, (config.stepDelay + config.stepInterval) * config.focusIndices.length + config.tailDelay).start(world);

        world.addOnceTrigger(new AutoFocusCondition(this), () -> {
            loop.cancel();
        });
    }

    // 循环取消条件
    public boolean isSequenceActive() {
        // True once disposed; AutoFocusCondition polls this to stop the loop.
        return isDisposed();
    }

    // 屏蔽返回键
    @Override
    public boolean onBack() {
        // Every input hook here returns true without calling the superclass, so back, confirm, key
        // presses and direction and step checks are never handled there.
        return true;
    }

    // 屏蔽回车
    @Override
    public boolean onConfirm() {
        return true;
    }

    // 关闭方向判断
    @Override
    public boolean canMoveDirection(int direction) {
        return true;
    }

    // 关闭按键事件
    @Override
    public boolean onKeyPress(int keycode) {
        return true;
    }

    // 屏蔽移动
    @Override
    public boolean canStep(int direction) {
        return true;
    }

    /**
     * 顺序聚焦配置
     */
    public static class SequenceConfig {

        // 序列
        public int[] focusIndices = new int[] {100};
        // 间隔
        public float stepInterval = 0.1f;
        // 每步时长
        public float stepDelay = 0;
        // 循环末尾等待
        public float tailDelay = 0.1f;

    }

}
