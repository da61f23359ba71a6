/*
 * Raises an entity's z-order to a fixed value on press, 1000 by default, and leaves it there
 * because release does nothing.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

public class DefaultDelayHandler extends DelayedValueHandler {
    public DefaultDelayHandler() {
        this(1000);
    }

    public DefaultDelayHandler(int defaultValue) {
        // Passes 0 as the release value and 0 as the delay, though the empty onRelease below never
        // uses either.
        super(defaultValue, 0, 0);
    }

    @Override
    public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
    }
}
