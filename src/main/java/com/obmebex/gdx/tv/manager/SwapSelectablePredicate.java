/*
 * Adapts one listener check to ComposableTest. test passes the stored index and the entity to the
 * listener, while and, or and negate hand this object to TestOps, which builds the combined tests.
 * Both fields are final, so an instance keeps the same listener and index for its whole life.
 */
package com.obmebex.gdx.tv.manager;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

import com.obmebex.gdx.entity.Entity;

/**
 * Binds a key code to the swap listener so the target list can be filtered by direction relative
 * to the focus entity.
 */
public final class SwapSelectablePredicate implements ComposableTest<Entity> {

    private final int index;
    private final AutoSwapTVIM.SwapSelectListener listener;

    public SwapSelectablePredicate(AutoSwapTVIM.SwapSelectListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public ComposableTest and(ComposableTest other) {
        return TestOps.and(this, other);
    }

    @Override
    public final boolean test(Entity entity) {
        return listener.isSelectable(index, entity);
    }

    @Override
    public ComposableTest or(ComposableTest other) {
        return TestOps.or(this, other);
    }

    @Override
    public ComposableTest negate() {
        return TestOps.negate(this);
    }
}
