/*
 * Condition bound to one entity and one TVSelectManager; its value is whether that manager
 * currently reports the entity selectable, asked again on each evaluation. Combinators and truth
 * checks delegate to the Conditions helpers with this instance, so the entity stays fixed while
 * the answer follows the manager.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.entity.Entity;

/**
 * 实体可选判定
 */
public final class EntityFocusCondition implements Condition {

    private final TVSelectManager manager;
    private final Entity entity;

    public EntityFocusCondition(TVSelectManager manager, Entity entity) {
        this.manager = manager;
        this.entity = entity;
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
        return manager.isSelectable(entity);
    }
}
