/*
 * A list of conditions that is true only when every element is. Because it is a live ArrayList,
 * elements added later take part in later evaluations.
 */
package com.obmebex.gdx.condition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndCondition extends ArrayList<Condition> implements Condition {

	public AndCondition(Condition... conditions) {
		this.addAll(Arrays.asList(conditions));
	}

	public AndCondition(List<Condition> conditions) {
		this.addAll(conditions);
	}

	@Override
	public boolean value() {
		// Evaluates in list order and stops at the first false; an empty list yields true.
		for (Condition condition : this) {
			if (!condition.value()) {
				return false;
			}
		}
		return true;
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
