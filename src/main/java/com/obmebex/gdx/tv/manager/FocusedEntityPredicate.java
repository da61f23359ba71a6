/*
 * Predicate that accepts an object when the BaseTVIM says it can be selected; the argument is cast
 * to Entity, so anything else throws ClassCastException. The and, or and negate methods build
 * composed tests through TestOps.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

/**
 * 可选实体判定
 */
public final class FocusedEntityPredicate implements ComposableTest {

    private final BaseTVIM manager;

    public FocusedEntityPredicate(BaseTVIM manager) {
        this.manager = manager;
    }

    @Override
    public ComposableTest and(ComposableTest other) {
        return TestOps.and(this, other);
    }

    @Override
    public final boolean test(Object o) {
        return manager.canSelect((Entity) o);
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
