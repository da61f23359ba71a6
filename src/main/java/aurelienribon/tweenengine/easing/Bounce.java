package aurelienribon.tweenengine.easing;

import aurelienribon.tweenengine.TweenEquation;

/**
 * Bounce easing equation.
 * 
 * @see TweenEquation
 */
public class Bounce extends TweenEquation {
	public static final int TYPE_OUT = 0;
	public static final int TYPE_IN = 1;
	public static final int TYPE_INOUT = 2;
	
	private static final int DEFAULT_BOUNCES = 3;
	private static final float DEFAULT_AMPLITUDE = 0.5f;
	
	public static final Bounce IN = new Bounce(Bounce.TYPE_IN, DEFAULT_BOUNCES, DEFAULT_AMPLITUDE) {
		@Override public String toString() { return "Bounce.IN"; }
	};
	
	public static final Bounce OUT = new Bounce(Bounce.TYPE_OUT, DEFAULT_BOUNCES, DEFAULT_AMPLITUDE) {
		@Override public String toString() { return "Bounce.OUT"; }
	};
	
	public static final Bounce INOUT = new Bounce(Bounce.TYPE_INOUT, DEFAULT_BOUNCES, DEFAULT_AMPLITUDE) {
		@Override public String toString() { return "Bounce.INOUT"; }
	};
	
	private int bounces = 3;
	private float amplitude = 0.5f;
	private int type;
	
	/**
	 * Creates a bounce easing.
	 * 
	 * @param type The easing type (0=out, 1=in, 2=inout).
	 * @param bounces The number of bounces.
	 * @param amplitude The amplitude of the easing.
	 */
	public Bounce(int type, int bounces, float amplitude) {
		this.type = type;
		this.bounces = bounces;
		this.amplitude = amplitude;
	}
	
	/**
	 * Easing equation.
	 *
	 * @param time normalized time (0 &lt;= t &lt;= 1)
	 * @return The corresponding value.
	 */
	@Override public final float compute(float time) {
		return ease(type, time);
	}

	/**
	 * Easing equation.
	 *
	 * @param type 0=out, 1=in, 2=inout
	 * @param time normalized time (0 &lt;= t &lt;= 1)
	 * @return The corresponding value.
	 */
	private float ease(int type, float time) {
		switch (type) {
		case Bounce.TYPE_IN:
			// IN is OUT mirrored in both time and value.
			return 1 - ease(Bounce.TYPE_OUT, 1 - time);
	
		case Bounce.TYPE_OUT:
			float ampsum=1;
	
			for (int i=0; i<bounces; i++) {
				// The first rise spans 1 time unit and bounce i spans 2*amplitude^i, so for 3
				// bounces at 0.5, ampsum = 1 + 1 + 0.5 + 0.25 = 2.75.
				ampsum += Math.pow(amplitude, i + 1)*1*2;
			}
			
			// ampsum scales the bounce boundaries, asum the parabola steepness
			float asum = ampsum * ampsum;
			
			// Adjacent parabolas both equal 1 where they meet, so the curve is continuous; bounce
			// i dips to 1 - amplitude^(2i), e.g. 0.75 for the first default bounce.
			switch (bounces) {
			case 1:
				if (time < (1/ampsum)) {
					return asum*time*time;
				} else {
					return asum * (time - ((1 + amplitude) / ampsum)) * (time - ((1 + amplitude) / ampsum)) + (1 - (float) Math.pow(amplitude, 2));
				}
				
			case 2:
				if (time < (1/ampsum)) {
					return asum*time*time;
				}
				if (time < ((1+ amplitude*2)/ampsum)) {
					return asum * (time - ((1 + amplitude) / ampsum)) * (time - ((1 + amplitude) / ampsum)) +
					(1 - (float) Math.pow(amplitude, 2));
				}
				return asum * (time - ((1 + amplitude*2 + (float) Math.pow(amplitude, 2)) / ampsum)) * 
					(time - ((1+ amplitude*2 + (float) Math.pow(amplitude, 2)) / ampsum)) + (1 - (float) Math.pow(amplitude, 4));
			
			// Any bounce count other than 1 or 2 takes this three-bounce branch.
			default:
				if (time < (1/ampsum)) {
					return asum*time*time;
				}
				if (time < ((1 + amplitude*2)/ampsum)) {
					return asum * (time - ((1 + amplitude) / ampsum)) * (time - ((1+ amplitude) / ampsum)) +
					(1 - (float) Math.pow(amplitude, 2));
				}
				if (time < ((1+ amplitude*2 + (float) Math.pow(amplitude, 2) * 2)/ampsum)) {
					return asum * (time - ((1+ amplitude*2 + (float) Math.pow(amplitude, 2)) / ampsum)) * 
					(time - ((1+ amplitude*2 + (float) Math.pow(amplitude, 2)) / ampsum)) + (1 - (float) Math.pow(amplitude, 4));
				}
				return asum * (time - ((1+ amplitude*2 + (float) Math.pow(amplitude, 2) * 2 + (float) Math.pow(amplitude, 3)) / ampsum)) * 
					(time - ((1+ amplitude*2 + (float) Math.pow(amplitude, 2) * 2 + (float) Math.pow(amplitude, 3)) / ampsum)) + (1 - (float) Math.pow(amplitude, 6));
			}
	
		// Type values other than 0 and 1 are handled as in-out.
		default:
		case Bounce.TYPE_INOUT:
			// Each half is squeezed into half the time and half the range, so both meet at 0.5
			// when time is 0.5.
			if (time < 0.5f) return ease(Bounce.TYPE_IN, time*2)*.5f;
			return ease(Bounce.TYPE_OUT, time*2-1)*.5f + .5f;
		}
	}

	/**
	 * Creates an outgoing bounce easing.
	 * 
	 * @param bounces The number of bounces.
	 * @param amplitude The amplitude of the easing.
	 */
	public Bounce(int bounces, float amplitude) {
		this(Bounce.TYPE_OUT, bounces, amplitude);
	}
}
