/*
 * Fixed conjunction of two conditions, evaluated fresh on each value() call. Calling and, or or
 * negate wraps this object in a new node instead of changing it, so expressions build up as a
 * tree.
 */
package com.obmebex.gdx.condition;

/**
 * The condition corresponding
 * to a binary operator {@code and}.
 */
public final class BinaryAndCondition implements Condition {

    private final Condition first;
    private final Condition second;

    public BinaryAndCondition(Condition first, Condition second) {
        this.first = first;
        this.second = second;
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
        // The second operand is not evaluated when the first is false.
        return Conditions.evalAnd(first, second);
    }
}
