/*
 * Static helpers that the Condition types delegate to: and, or and not build new node objects,
 * while the eval helpers compute values with Java's short-circuit operators.
 */
package com.obmebex.gdx.condition;

/**
 * Helper functions for {@link Condition}, providing basic logical
 * operations.
 * 
 */
public final class Conditions {
	
	/** 是否为False **/
	public static boolean isFalse(Condition condition) {
		return !condition.value();
	}
	
	/** 是否为True **/
	public static boolean isTrue(Condition condition) {
		return condition.value();
	}

	/** 左右是否同为真 **/
	public static boolean evalAnd(Condition lhs, Condition rhs) {
		return lhs.value() && rhs.value();
	}


	/** 左右是否有一个为真 **/
	public static boolean evalOr(Condition lhs, Condition rhs) {
		return lhs.value() || rhs.value();
	}

	/**
	 * Only rhs is checked; a null lhs is accepted here and fails later when value() runs.
	 */
	public static Condition and(Condition lhs, Condition rhs) {
		if (rhs == null)
			throw new NullPointerException();
		return new BinaryAndCondition(lhs, rhs);
	}

	public static Condition or(Condition lhs, Condition rhs) {
		if (rhs == null)
			throw new NullPointerException();
		return new BinaryOrCondition(lhs, rhs);
	}

	/** 返回取反的条件 **/
	public static Condition not(Condition operand) {
		return new NotCondition(operand);
	}
	
	/**
	 * Reads the operand on every call, so the negation tracks later changes in the operand.
	 */
	public static boolean negatedValue(Condition operand) {
		return !operand.value();
	}
}
