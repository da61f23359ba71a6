/*
 * Filter that delegates to the navigator's isValidTarget, so it keeps visible entities that are
 * enabled or currently touched.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;

public final class FocusablePredicate implements ComposableTest {

    private final FocusNavigator navigator;

    public FocusablePredicate(FocusNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final boolean test(Object o) {
        return navigator.isValidTarget((Entity) o);
    }


}
