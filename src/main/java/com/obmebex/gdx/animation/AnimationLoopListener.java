/*
 * Callback that FrameAnimationEntity fires when the coming update will carry the drawable past its
 * total duration.
 */
package com.obmebex.gdx.animation;

public interface AnimationLoopListener {

    void onLoop(AnimationEntity entity);
}
