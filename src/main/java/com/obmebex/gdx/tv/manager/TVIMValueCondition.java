/*
 * Condition whose value is owner.isTraceComplete() on the BezierTraceTVIM it wraps; combining and
 * the isTrue and isFalse checks are delegated to the shared Conditions helpers.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

public final class TVIMValueCondition implements Condition {

    private final BezierTraceTVIM owner;

    public TVIMValueCondition(BezierTraceTVIM owner) {
        this.owner = owner;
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
        // Asks the owner on every evaluation, so the result tracks the current state.
        return owner.isTraceComplete();
    }
}
