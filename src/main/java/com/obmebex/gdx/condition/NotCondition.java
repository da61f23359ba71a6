/*
 * Inverts another condition each time value() is read, so it follows the operand's changes.
 */
package com.obmebex.gdx.condition;

/**
 * The condition corresponding
 * to a unary operator {@code not}.
 * 
 */
public final class NotCondition implements Condition {

    private final Condition operand;

    public NotCondition(Condition operand) {
        this.operand = operand;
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
		// Wraps this in another NotCondition instead of returning the operand, so a double
		// negation evaluates the operand through two layers and yields the operand's own value.
		return Conditions.not(this);
	}

	@Override
	public final boolean value() {
		return Conditions.negatedValue(operand);
	}
}
