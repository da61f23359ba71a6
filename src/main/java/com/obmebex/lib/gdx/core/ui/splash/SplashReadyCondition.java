/*
 * Condition that holds once the splash world reports the animation done, the sound done and the
 * next game ready.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.obmebex.gdx.condition.Condition;

/**
 * 开屏动画就绪条件
 */
public final class SplashReadyCondition implements Condition {

    private final UiSplashWorld world;

    public SplashReadyCondition(UiSplashWorld world) {
        this.world = world;
    }

    @Override
    public final boolean value() {
        return world.isReady2();
    }
}
