/*
 * A list of conditions that is true when any element is. Because it is a mutable ArrayList, its
 * members can change between evaluations.
 */
package com.obmebex.gdx.condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrCondition extends ArrayList<Condition> implements Condition {

	public OrCondition(Condition... conditions) {
		this.addAll(Arrays.asList(conditions));
	}

	public OrCondition(List<Condition> conditions) {
		this.addAll(conditions);
	}

	@Override
	public boolean value() {
		// Checks elements in order and returns at the first true one; an empty list yields false,
		// the opposite of AndCondition.
		for (Condition condition : this) {
			if (condition.value()) {
				return true;
			}
		}
		return false;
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
