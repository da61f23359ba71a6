/*
 * A Condition that is true once the given Spine entity reports its main animation finished. The
 * entity is queried on every value call, with no caching. and, or, negate, isTrue and isFalse each
 * pass this condition to the matching Conditions helper so it can be combined with others.
 */
package com.obmebex.gdx.animation;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;

public final class SpineAnimationCondition implements Condition {

    private final SpineAnimationEntity spine;

    public SpineAnimationCondition(SpineAnimationEntity spine) {
        this.spine = spine;
    }

    @Override
    public final boolean value() {
        // spine must be non-null, or this throws.
        return spine.isMainSpineFinished();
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
}
