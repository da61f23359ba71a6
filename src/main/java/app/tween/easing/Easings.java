package app.tween.easing;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.o.a_2;
import aurelienribon.tweenengine.o.b;
import aurelienribon.tweenengine.o.c_2;
import aurelienribon.tweenengine.o.d_2;
import aurelienribon.tweenengine.o.e_2;
import aurelienribon.tweenengine.o.g_2;
import aurelienribon.tweenengine.o.h_2;
import aurelienribon.tweenengine.o.i_2;

public class Easings {


    public static final TweenEquation EASE_A = g_2.b;

    public static final TweenEquation EASE_B = h_2.b;

    public static final TweenEquation EASE_C = h_2.c;

    public static final TweenEquation EASE_D = h_2.d;

    public static final TweenEquation EASE_E = d_2.b;

    public static final TweenEquation EASE_F = d_2.c;

    public static final TweenEquation EASE_G = d_2.d;

    public static final TweenEquation EASE_H = i_2.b;

    public static final TweenEquation EASE_I = i_2.c;

    public static final TweenEquation EASE_J = i_2.d;

    public static final TweenEquation EASE_K = aurelienribon.tweenengine.o.f_2.b;

    public static final TweenEquation EASE_L = aurelienribon.tweenengine.o.f_2.c;

    public static final TweenEquation EASE_M = aurelienribon.tweenengine.o.f_2.d;

    public static final TweenEquation EASE_N = c_2.b;

    public static final TweenEquation EASE_O = c_2.c;

    public static final TweenEquation EASE_P = c_2.d;

    /**
     * These three are of type b, not TweenEquation, and cannot be passed where an easing equation
     * is expected.
     */
    public static final b TWEEN_TYPE_Q = b.j;
    public static final b TWEEN_TYPE_R = b.k;
    public static final b TWEEN_TYPE_S = b.l;

    /**
     * The e_2 type is kept here instead of being widened to TweenEquation, so e_2-specific members
     * stay reachable.
     */
    public static final e_2 EASE_T = e_2.g;

    public static final e_2 EASE_U = e_2.h;

    public static final e_2 EASE_V = e_2.i;

    public static final TweenEquation EASE_W = a_2.c;

    public static final TweenEquation EASE_X = a_2.d;

    public static final TweenEquation EASE_Y = a_2.e;

    /**
     * 贝塞尔缓动曲线, 详情见{@link BezierEase}
     */
    public static BezierEase createBezierEase(float x0, float y0, float x1, float y1) {
        BezierEase bezierEase = new BezierEase(x0, y0, x1, y1);
        return bezierEase;
    }

    /**
     * 非对称性缓动曲线 详情{@link AsymmetricEase}
     */
    public static AsymmetricEase createAsymmetricEase(float startValue, float endValue) {
        AsymmetricEase asymmetricEase = new AsymmetricEase(startValue, endValue);
        return asymmetricEase;
    }

}
