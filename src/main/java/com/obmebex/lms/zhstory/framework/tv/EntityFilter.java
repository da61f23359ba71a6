/*
 * Filters entities by whether the FocusNavigator reports them in view; and, or and negate combine
 * it with other tests through TestOps.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;
import app.util.functional.TestOps;

public final class EntityFilter implements ComposableTest {

    private final FocusNavigator navigator;

    public EntityFilter(FocusNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public ComposableTest and(ComposableTest other) {
        return TestOps.and(this, other);
    }

    @Override
    public final boolean test(Object entity) {
        // The argument is cast to Entity, so passing any other type throws ClassCastException.
        return navigator.isInView((Entity) entity);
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
