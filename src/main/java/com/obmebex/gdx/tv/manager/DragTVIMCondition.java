/*
 * Condition that holds while a DragTVIM's drag entity is not a valid target; DragTVIM.step uses it
 * to hide the indicator. Combining and the isTrue and isFalse checks are delegated to the shared
 * Conditions helpers.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

public final class DragTVIMCondition implements Condition {

    private final DragTVIM dragTvim;

    public DragTVIMCondition(DragTVIM dragTvim) {
        this.dragTvim = dragTvim;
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
        // Asks the manager on every evaluation, so it follows the entity's current state.
        return dragTvim.isNotDraggable();
    }
}
