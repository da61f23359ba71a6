/*
 * Condition whose value is read from the SequenceTVIM's isSequenceActive on every evaluation, so
 * it follows that manager's live state rather than a snapshot. The combinators and truth checks
 * all hand this instance to the Conditions helpers. SequenceTVIM registers it as a once-trigger
 * that cancels its repeating loop.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.condition.Condition;

/**
 * 顺序循环取消条件
 */
public final class AutoFocusCondition implements Condition {

    private final SequenceTVIM manager;

    public AutoFocusCondition(SequenceTVIM manager) {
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
        return manager.isSequenceActive();
    }
}
