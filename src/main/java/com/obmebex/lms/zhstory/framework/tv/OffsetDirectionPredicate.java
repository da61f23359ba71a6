/*
 * Filter that binds a direction code and an origin to FocusNavigator.isInDirectionWithOffset;
 * findNearest uses it when the origin is one of the focusables.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;

public final class OffsetDirectionPredicate implements ComposableTest {
    private final FocusNavigator navigator;
    private final int direction;
    private final Entity origin;

    public OffsetDirectionPredicate(FocusNavigator navigator, int direction, Entity origin) {
        this.navigator = navigator;
        this.direction = direction;
        this.origin = origin;
    }

    @Override
    public final boolean test(Object o) {
        return navigator.isInDirectionWithOffset(direction, origin, (Entity)o);
    }

}
