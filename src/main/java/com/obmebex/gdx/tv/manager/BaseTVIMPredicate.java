/*
 * Wraps a BaseTVIM as a composable entity test: test asks the manager whether the entity can be
 * focused, while and, or and negate build combined tests through TestOps, so it chains with other
 * predicates.
 */
package com.obmebex.gdx.tv.manager;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

import com.obmebex.gdx.entity.Entity;

public final class BaseTVIMPredicate implements ComposableTest<Entity> {

    private final BaseTVIM tvim;

    public BaseTVIMPredicate(BaseTVIM tvim) {
        this.tvim = tvim;
    }

    @Override
    public ComposableTest and(ComposableTest other) {
        return TestOps.and(this, other);
    }

    @Override
    public final boolean test(Entity entity) {
        return tvim.canFocus(entity);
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
