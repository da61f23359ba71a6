/*
 * A boolean that is read on demand, with default combinators that build new condition objects
 * through Conditions.
 */
package com.obmebex.gdx.condition;

public interface Condition {

	/** The value of this condition. **/
	boolean value();

	/** 逻辑与 **/
	default Condition and(Condition other) { return Conditions.and(this, other); }

	/** 是否为false **/
	default boolean isFalse() { return Conditions.isFalse(this); }

	/** 逻辑或 **/
	default Condition or(Condition other) { return Conditions.or(this, other); }

	/**
	 * Same result as value(); isFalse is its negation.
	 */
	default boolean isTrue() { return Conditions.isTrue(this); }

	/** 返回取反的条件 **/
	default Condition negate() { return Conditions.not(this); }
}
