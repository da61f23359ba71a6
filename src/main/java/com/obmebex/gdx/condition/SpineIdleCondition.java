/*
 * Reports true once the Spine animation entity is not playing, read fresh on every call. The
 * combinators delegate to the Conditions helpers with this condition as the first operand.
 */
package com.obmebex.gdx.condition;

import com.obmebex.gdx.animation.SpineAnimationEntity;

public class SpineIdleCondition implements Condition {

    private SpineAnimationEntity animation;

    public SpineIdleCondition(SpineAnimationEntity animation) {
        this.animation = animation;
    }

    @Override
    public boolean value() {
        // The animation must be non-null, since no null check guards this call.
        return !animation.isPlaying();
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
