/*
 * Reports true while the wrapped timer is not active, reading the timer's state on every call. The
 * combinators delegate to the Conditions helpers with this condition as the first operand.
 */
package com.obmebex.gdx.condition;

import f.g.b.a.timer.Timer2;

public class NotDoneCondition implements Condition {

    private Timer2 target;

    public NotDoneCondition(Timer2 target) {
        this.target = target;
    }

    @Override
    public boolean value() {
        // Nothing is cached, so the answer changes as soon as the timer does.
        return !target.isActive();
    }

    @Override
    public Condition and(Condition condition) {
        return Conditions.and(this, condition);
    }

    @Override
    public boolean isFalse() {
        return Conditions.isFalse(this);
    }

    @Override
    public Condition or(Condition condition) {
        return Conditions.or(this, condition);
    }

    @Override
    public boolean isTrue() {
        return Conditions.isTrue(this);
    }

    @Override
    public Condition negate() {
        return Conditions.not(this);
    }
}
