/*
 * Eases along a quadratic whose slope grows linearly from startValue at t=0 to endValue at t=1,
 * scaled so the curve always ends at exactly 1.
 */
package app.tween.easing;

import aurelienribon.tweenengine.TweenEquation;

/**
 * 非对称型的缓动 可以使得动画运动曲线呈现弧线。
 */
public class AsymmetricEase extends TweenEquation {

    private float startValue;
    private float endValue;
    private float midpoint;

    public AsymmetricEase(float startValue, float endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        midpoint = (startValue + endValue) / 2;
    }

    @Override
    public float compute(float t) {

        // Integral of that linear slope; at t=1 it equals (startValue+endValue)/2, which is why
        // dividing by midpoint maps the end to 1.
        float k = (startValue + 0.5f * (endValue - startValue) * t) * t;

        return k / midpoint;
    }
}
