/*
 * Implements EntityListener with empty methods, so a caller can supply a listener that ignores
 * every focus and blur event.
 */
package com.obmebex.gdx.tv.listener;

import com.obmebex.gdx.entity.Entity;

/**
 * 缺省实现 {@link EntityListener}
 */
public class NoOpEntityListener implements EntityListener {

    @Override
    public void onEntityFocus(Entity entity) {
        // NoOp
    }

    @Override
    public void onEntityBlur(Entity entity) {
        // NoOp
    }
}
