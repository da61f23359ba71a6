/*
 * Condition that is true once the navigator's world reports it has started; FocusNavigator waits
 * on it before showing its indicator.
 */
package com.obmebex.lms.zhstory.framework.tv;

import com.obmebex.gdx.condition.Condition;

public final class FocusCondition implements Condition {

    private final FocusNavigator navigator;

    public FocusCondition(FocusNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public final boolean value() {
        return navigator.isFocusLocked();
    }
}
