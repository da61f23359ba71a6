package app.tween.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.easing.Bounce;
import aurelienribon.tweenengine.equations.Circ;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Quad;
import aurelienribon.tweenengine.equations.Quart;

public class Easings {

    // The names the callers use: the engine's own default (Quad.INOUT), no easing, and the
    // accelerating / decelerating quadratic curves.
    public static final TweenEquation DEFAULT = Quad.INOUT;

    public static final TweenEquation LINEAR = Linear.INOUT;

    public static final TweenEquation EASE_IN = Quad.IN;

    public static final TweenEquation EASE_OUT = Quad.OUT;

    public static final TweenEquation EASE_IN_OUT = Quad.INOUT;

    // Coming to rest: decelerates into the end value.
    public static final TweenEquation SETTLE = Quad.OUT;

    public static final TweenEquation EASE_A = Linear.INOUT;

    public static final TweenEquation EASE_B = Quad.IN;

    public static final TweenEquation EASE_C = Quad.OUT;

    public static final TweenEquation EASE_D = Quad.INOUT;

    public static final TweenEquation EASE_E = Cubic.IN;

    public static final TweenEquation EASE_F = Cubic.OUT;

    public static final TweenEquation EASE_G = Cubic.INOUT;

    public static final TweenEquation EASE_H = Quart.IN;

    public static final TweenEquation EASE_I = Quart.OUT;

    public static final TweenEquation EASE_J = Quart.INOUT;

    public static final TweenEquation EASE_K = aurelienribon.tweenengine.equations.Expo.IN;

    public static final TweenEquation EASE_L = aurelienribon.tweenengine.equations.Expo.OUT;

    public static final TweenEquation EASE_M = aurelienribon.tweenengine.equations.Expo.INOUT;

    public static final TweenEquation EASE_N = Circ.IN;

    public static final TweenEquation EASE_O = Circ.OUT;

    public static final TweenEquation EASE_P = Circ.INOUT;

    /**
     * These three keep their Bounce type, so Bounce-specific members stay reachable.
     */
    public static final Bounce TWEEN_TYPE_Q = Bounce.IN;
    public static final Bounce TWEEN_TYPE_R = Bounce.OUT;
    public static final Bounce TWEEN_TYPE_S = Bounce.INOUT;

    /**
     * The Elastic type is kept here instead of being widened to TweenEquation, so Elastic-specific
     * members stay reachable.
     */
    public static final Elastic EASE_T = Elastic.IN;

    public static final Elastic EASE_U = Elastic.OUT;

    public static final Elastic EASE_V = Elastic.INOUT;

    public static final TweenEquation EASE_W = Back.IN;

    public static final TweenEquation EASE_X = Back.OUT;

    public static final TweenEquation EASE_Y = Back.INOUT;

    /**
     * 贝塞尔缓动曲线, 详情见{@link BezierEase}
     */
    public static BezierEase createBezierEase(float x0, float y0, float x1, float y1) {
        return new BezierEase(x0, y0, x1, y1);
    }

    /**
     * 非对称性缓动曲线 详情{@link AsymmetricEase}
     */
    public static AsymmetricEase createAsymmetricEase(float startValue, float endValue) {
        return new AsymmetricEase(startValue, endValue);
    }

}
