/*
 * Condition whose value is a FocusTVIM's isCurrentFocusable result; combining and the isTrue and
 * isFalse checks are delegated to the shared Conditions helpers.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

public final class FocusTVIMCondition implements Condition {

    private final FocusTVIM focusTvim;

    public FocusTVIMCondition(FocusTVIM focusTvim) {
        this.focusTvim = focusTvim;
    }

    @Override
    public Condition and(Condition other) {
        return Conditions.and(this, other);
    }

    @Override
    public boolean isTrue() {
        return Conditions.isTrue(this);
    }

    @Override
    public Condition or(Condition other) {
        return Conditions.or(this, other);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition negate() {
        return Conditions.not(this);
    }

    @Override
    public final boolean value() {
        // Evaluated on every call, so it tracks the current focus rather than a snapshot.
        return focusTvim.isCurrentFocusable();
    }
}
