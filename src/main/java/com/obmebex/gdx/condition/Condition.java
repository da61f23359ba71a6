package com.obmebex.gdx.condition;

public interface Condition {

	/** The value of this condition. **/
	boolean value();

	/** 逻辑与 **/
	Condition and(Condition other);

	/** 是否为false **/
	boolean isFalse();

	/** 逻辑或 **/
	Condition or(Condition other);

	/**
	 * Same as value().
	 */
	boolean isTrue();

	/** 返回取反的条件 **/
	Condition negate();
}
