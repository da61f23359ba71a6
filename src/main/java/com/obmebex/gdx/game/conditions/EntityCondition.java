/*
 * Wraps a test and one entity as a Condition whose value is the test applied to that entity,
 * evaluated afresh on every call rather than cached. The and, or, negate, isTrue and isFalse
 * methods all delegate to the Conditions helpers, passing this object as an operand.
 */
package com.obmebex.gdx.game.conditions;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.entity.Entity;

import app.util.functional.ComposableTest;

public final class EntityCondition implements Condition {
    /**
     * Fixed at construction, so every evaluation tests the same entity.
     */
    private final ComposableTest<Entity> predicate;
    private final Entity object;

    public EntityCondition(ComposableTest<Entity> predicate, Entity object) {
        this.predicate = predicate;
        this.object = object;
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
        return this.predicate.test(this.object);
    }
}
