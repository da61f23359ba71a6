/*
 * Defines two point-count constants: a maximum of 200 and a minimum of 20.
 */
package com.obmebex.lms.zhstory.trace;

public class TraceConfig {

	public static final int MAX_POINTS = 200;
	
	public static final int MIN_POINTS = 20;
}
