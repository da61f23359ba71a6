/*
 * Easing along a cubic Bezier fixed at (0,0) and (1,1): the two constructor points shape the
 * curve, and compute treats the input as an x coordinate, finds the curve parameter with that x by
 * bisection and returns the matching y. A single scratch vector is reused by every call, so
 * compute allocates nothing per frame.
 */
package app.tween.easing;

import aurelienribon.tweenengine.TweenEquation;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.shape.bezier.BezierCurve;

/**
 * 贝塞尔曲线缓动
 *
 */
public class BezierEase extends TweenEquation {

    private com.badlogic.gdx.math.Bezier<Vector2> curve;
    private Vector2 point = new Vector2();

    /**
     * 贝塞尔曲线缓动
     *
     * x1, y1 参数为曲线上第二个点的坐标, 范围[0,1]
     * x2, y2 参数为曲线上第三个点的坐标, 范围[0,1]
     */
    public BezierEase(float x1, float y1, float x2, float y2) {
        curve = new BezierCurve(new Vector2(0, 0),
                new Vector2(x1, y1),
                new Vector2(x2, y2),
                new Vector2(1f, 1f));
    }

    @Override
    public float compute(float input) {
        float startT = 0f;
        float endT = 1f;
        float currentT = input;


        // Bisection starting from the input itself: each pass keeps the half of [startT, endT]
        // that still holds the input's x, which relies on x rising with t.
        while (true) {
            curve.valueAt(point, currentT);
            float diff = point.x - input;
            if (Math.abs(diff) < PRECISION) {
                return point.y;
            }

            if (point.x > input) {
                endT = currentT;
            } else {
                startT = currentT;
            }
            currentT = (startT + endT) / 2;
        }
    }

    /**
     * Largest x gap accepted as a match in compute.
     */
    final static private float PRECISION = 1E-4f;
}
