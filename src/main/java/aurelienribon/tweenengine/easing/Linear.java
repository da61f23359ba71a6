/*
 * Provides one shared linear easing instance that passes normalized time through unchanged.
 */
package aurelienribon.tweenengine.easing;

import aurelienribon.tweenengine.TweenEquation;

/**
 * Linear easing equation.
 */
public abstract class Linear extends TweenEquation {
	public static final Linear INOUT = new Linear() {
		// Identity mapping, so a time of 0.25 yields 0.25 and progress advances at a constant
		// rate.
		@Override public float compute(float t) { return t; }
		@Override public String toString() { return "Linear.INOUT"; }
	};
}
