/*
 * Evaluates one state check on an entity, chosen by the type code: int tag equality with the
 * argument, enabled, disabled, visible or not visible. The combinator methods pass this condition
 * to the Conditions helpers as the first operand.
 */
package com.obmebex.gdx.condition;

import com.obmebex.gdx.entity.Entity;

public class EntityCondition implements Condition {
    /**
     * The codes are distinct bits, but value() compares them with ==, so each condition checks
     * exactly one code.
     */
    public static final int TYPE_VALUE = 1;
    public static final int TYPE_ENABLED = 1 << 1;
    public static final int TYPE_DISABLED = 1 << 2;
    public static final int TYPE_ACTIVE = 1 << 3;
    public static final int TYPE_INACTIVE = 1 << 4;

    private Entity entity;
    private int type;
    private Object argument;

    public EntityCondition(Entity entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public EntityCondition(Entity entity, int type, Object argument) {
        this.entity = entity;
        this.type = type;
        this.argument = argument;
    }

    @Override
    public boolean value() {
        if (type == TYPE_VALUE) {
            // The argument must be an Integer here, because casting null or another type throws.
            return entity.getIntTag() == (int) argument;
        } else if (type == TYPE_ENABLED) {
            return entity.isEnabled();
        } else if (type == TYPE_DISABLED) {
            return !entity.isEnabled();
        } else if (type == TYPE_ACTIVE) {
            return entity.isVisible();
        } else if (type == TYPE_INACTIVE) {
            return !entity.isVisible();
        }
        // Unknown codes and combined bits fall through to false, for example TYPE_ENABLED |
        // TYPE_ACTIVE, which is 10.
        return false;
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
