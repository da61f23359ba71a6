/*
 * Callback for a named event with a string payload raised by an animation entity.
 */
package com.obmebex.gdx.animation;

public interface AnimationEventListener {

    public void onEvent(AnimationEntity entity, String eventName, String eventPayload);
}
