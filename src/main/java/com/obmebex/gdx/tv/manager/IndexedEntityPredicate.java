/*
 * Predicate fixed to a reference entity and a direction index: test passes when the BaseTVIM
 * reports the tested object as lying in that direction from the reference. The object is cast to
 * Entity, so non-entities throw ClassCastException; and, or and negate compose through TestOps.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

/**
 * 方向判定
 */
public final class IndexedEntityPredicate implements ComposableTest {

    private final BaseTVIM manager;
    private final Entity entity;
    private final int index;

    public IndexedEntityPredicate(BaseTVIM manager, Entity entity, int index) {
        this.manager = manager;
        this.entity = entity;
        this.index = index;
    }

    @Override
    public ComposableTest and(ComposableTest other) {
        return TestOps.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        return manager.isInDirectionOf(entity, index, (Entity) o);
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
