/*
 * Adapts the entity mover to a Condition that is true while the mover reports idle, checked afresh
 * on every call. The composition methods delegate to the Conditions helpers with this object as
 * one operand.
 */
package com.obmebex.gdx.game.conditions;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

public final class StageCondition implements Condition {
    private final EntityMover stage;

    public StageCondition(EntityMover stage) {
        this.stage = stage;
    }

    // composability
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

    @Override
    public final boolean value() {
        // The mover counts as idle whenever its world is not game-ready.
        return this.stage.isIdle();
    }
}
