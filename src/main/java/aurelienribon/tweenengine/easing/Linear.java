package aurelienribon.tweenengine.easing;

import aurelienribon.tweenengine.Easing;

/**
 * Linear easing equation.
 */
public abstract class Linear extends Easing {
	/**
	 * Returns time unchanged, so progress always equals normalized time.
	 */
	public static final Linear INOUT = new Linear() {
		@Override public float ease(float t) { return t; }
		@Override public String toString() { return "Linear.INOUT"; }
	};
}
