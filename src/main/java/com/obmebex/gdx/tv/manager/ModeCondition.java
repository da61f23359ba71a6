/*
 * Condition whose value is the ListFocusTVIM's isBusy2, queried again on every evaluation. The
 * and, or, negate and truth-check methods all pass this instance to the Conditions helpers, so
 * composite conditions follow the manager's live state.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.condition.Condition;

/**
 * 列表焦点状态判定
 */
public final class ModeCondition implements Condition {

    private final ListFocusTVIM manager;

    public ModeCondition(ListFocusTVIM manager) {
        this.manager = manager;
    }

    @Override
    public Condition and(Condition other) {
        return Conditions.and(this, other);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition or(Condition other) {
        return Conditions.or(this, other);
    }

    @Override
    public boolean isTrue() {
        return Conditions.isTrue(this);
    }

    @Override
    public Condition negate() {
        return Conditions.not(this);
    }

    @Override
    public final boolean value() {
        return manager.isBusy2();
    }
}
