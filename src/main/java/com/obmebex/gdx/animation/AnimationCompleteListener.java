/*
 * Callback that FrameAnimationEntity fires on the update in which playback ends.
 */
package com.obmebex.gdx.animation;

public interface AnimationCompleteListener {

    void onComplete(AnimationEntity entity);
}
