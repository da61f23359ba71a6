/*
 * Represents a cubic Bezier curve as four named points plus a name and colour, layered on libGDX's
 * Bezier so the parent's evaluation methods (valueAt, derivativeAt, approximate, approxLength) can
 * be used. The constructor, translate and scale each end by passing getDistinctPoints() to the
 * parent's set, so evaluation runs on a point list reduced to two, three or four points depending
 * on which control points coincide with the endpoints. nearestT builds on the parent's approximate
 * and refines it by sampling, and locate routes through it.
 */
package com.obmebex.gdx.shape.bezier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector;
import com.badlogic.gdx.math.Vector2;

/**
 * Bezier曲线
 */
public class BezierCurve extends Bezier implements Shape2D, Cloneable {

    final static String CLASS_NAME = "BezierCurve";

    /**
     * Bezier曲线名称
     */
    public String name;

    /**
     * 颜色
     */
    public Color color;

    /**
     * 起始点
     */
    public Vector2 startPoint;

    /**
     * 控制点1
     */
    public Vector2 controlPoint1;

    /**
     * 控制点2
     */
    public Vector2 controlPoint2;

    /**
     * 结束点
     */
    public Vector2 endPoint;

    public BezierCurve() {
        // All four points start at the origin, so getDistinctPoints reduces the curve to the
        // two-point form (start, end).
        this(new Vector2(), new Vector2(), new Vector2(), new Vector2());
    }

    /**
     * A null control point becomes a copy of the adjacent endpoint, which lets getDistinctPoints
     * lower the degree; for example, a null control1 with a real control2 gives a three-point
     * curve (start, control2, end). start and end must be non-null because cpy is called on them.
     */
    public BezierCurve(Vector2 start, Vector2 control1, Vector2 control2, Vector2 end) {
        // The curve keeps its own copies, so translate and scale never move the caller's vectors.
        startPoint = start.cpy();
        controlPoint1 = (control1 != null) ? control1.cpy() : start.cpy();
        controlPoint2 = (control2 != null) ? control2.cpy() : end.cpy();
        endPoint = end.cpy();
        this.set(getDistinctPoints());
    }

    /**
     * Samples at t = i / npoints, so t never reaches 1 and the end point is left out; npoints 4
     * gives t = 0, 0.25, 0.5, 0.75, and npoints 0 gives an empty array.
     */
    public Vector2[] getPoints(int npoints) {
        Vector2[] p = new Vector2[npoints];
        float t;
        int i;

        for (i = 0; i < npoints; i++) {
            p[i] = new Vector2();
            t = i / (float) npoints;
            valueAt(p[i], t);
        }

        return p;
    }

    public Vector2 getPoint(float t) {
        return (Vector2) valueAt(new Vector2(), t);
    }

    /**
     * 返回t处的导数，端点0和1分别换成0.001和0.999
     */
    public Vector2 getDerivative(float t) {
        // Only exact 0 and 1 are moved; any other value, including one outside 0..1, goes to
        // derivativeAt unchanged.
        if (t == 0) {
            t = 0.001f;
        }
        float clamped = t == 1 ? 0.999f : t;
        return (Vector2) derivativeAt(new Vector2(), clamped);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Shifts every point by the same amount and then refreshes the parent's point list so that
     * evaluation follows the move.
     */
    public void translate(float x, float y) {
        this.startPoint.x += x;
        this.controlPoint1.x += x;
        this.controlPoint2.x += x;
        this.endPoint.x += x;

        this.startPoint.y += y;
        this.controlPoint1.y += y;
        this.controlPoint2.y += y;
        this.endPoint.y += y;

        this.set(getDistinctPoints());
    }

    /**
     * Each coordinate is scaled about the origin point; for example, x = 15 with scalex 2 and
     * originx 10 becomes (15 - 10) * 2 + 10 = 20, and a negative scale mirrors the curve across
     * the origin.
     */
    public void scale(float scalex, float scaley, float originx, float originy) {
        this.startPoint.x = ((this.startPoint.x - originx) * scalex) + originx;
        this.controlPoint1.x = ((this.controlPoint1.x - originx) * scalex) + originx;
        this.controlPoint2.x = ((this.controlPoint2.x - originx) * scalex) + originx;
        this.endPoint.x = ((this.endPoint.x - originx) * scalex) + originx;

        this.startPoint.y = ((this.startPoint.y - originy) * scaley) + originy;
        this.controlPoint1.y = ((this.controlPoint1.y - originy) * scaley) + originy;
        this.controlPoint2.y = ((this.controlPoint2.y - originy) * scaley) + originy;
        this.endPoint.y = ((this.endPoint.y - originy) * scaley) + originy;

        this.set(getDistinctPoints());
    }

    @Override
    public BezierCurve clone() {
        // Only the geometry is copied; the new curve has a null name and a null colour.
        return new BezierCurve(this.startPoint.cpy(), this.controlPoint1.cpy(), this.controlPoint2.cpy(), this.endPoint.cpy());
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The returned arrays hold the curve's own point objects, not copies. A curve whose control2
     * equals end while control1 differs from start falls through to the full four-point case.
     */
    public Vector2[] getDistinctPoints() {
        if (this.controlPoint1.x == this.startPoint.x
                && this.controlPoint1.y == this.startPoint.y
                && this.controlPoint2.x == this.endPoint.x
                && this.controlPoint2.y == this.endPoint.y) {

            return new Vector2[]{this.startPoint, this.endPoint};
        } else if (this.controlPoint1.x == this.startPoint.x
                && this.controlPoint1.y == this.startPoint.y) {

            return new Vector2[]{this.startPoint, this.controlPoint2, this.endPoint};
        } else {
            return new Vector2[]{this.startPoint, this.controlPoint1, this.controlPoint2, this.endPoint};
        }
    }

    /**
     * 返回曲线近似长度
     *
     * @return 曲线近似长度
     */
    public float getApproxLength() {
        // Takes half the control-polygon perimeter, including the closing chord from end back to
        // start; for collinear points (0,0), (1,0), (2,0), (3,0) this is (1 + 1 + 1 + 3) / 2 = 3,
        // the exact length. The four stored points are always used, even when the curve is
        // reduced.
        Vector2 P1 = startPoint;
        Vector2 P2 = controlPoint1;
        Vector2 P3 = controlPoint2;
        Vector2 P4 = endPoint;

        float L1 = P1.dst(P2);
        float L2 = P2.dst(P3);
        float L3 = P3.dst(P4);
        float L4 = P4.dst(P1);

        return (L1 + L2 + L3 + L4) / 2f;
    }

    /**
     * 返回曲线上离p点的最近点所对应的t值
     *
     * @param p 曲线外一点
     * @return 曲线上离p点的最近点所对应的t值
     */
    public float nearestT(Vector2 p) {
        // Starts from the parent's approximate(p) and scans forward toward t = 1, then backward
        // toward t = 0, taking about one sample per unit of approximate length. Each scan stops at
        // the first sample whose distance grows. For example, a start of 0.4 on a curve of length
        // 100 gives 60 forward steps of 0.01 and 40 backward steps of -0.01.
        float incr;
        Vector2 v = new Vector2();
        float perpendicularFoot = super.approximate(p); // 垂直点

        // 从垂足的开始向曲线的方向找下去
        incr = 1f - perpendicularFoot;

        float minDist = Float.MAX_VALUE;
        float tAtMinDist = 0;
        float dist;

        // 先向曲线外侧检索
        int pointCount = Math.max(1, (int) (getApproxLength() * incr));
        // Math.max(1, …) above keeps the divisor non-zero when the curve is very short or incr is
        // 0, and the loop is inclusive, so t = 1 itself is sampled.
        float step = incr / pointCount;
        for (int i = 0; i <= pointCount; i++) {
            float t = step * i + perpendicularFoot; // 在垂足基准上进行U值增量变化
            valueAt(v, t);
            dist = p.dst(v);
            if (dist < minDist) {
                tAtMinDist = t;
                minDist = dist;
            } else if (dist > minDist) {
                // 如果距离开始增大，那么以后的距离会越来越大
                break;
            }
        }

        // 从垂足向曲线内侧进行检索
        float innerMinDist = Float.MAX_VALUE;
        float innerTAtMinDist = 0;
        // When the starting t is 0, the step becomes -0, so every backward sample lands on t = 0.
        pointCount = Math.max(1, (int) (getApproxLength() * perpendicularFoot));
        step = -perpendicularFoot / pointCount;
        for (int i = 0; i <= pointCount; i++) {
            float t = step * i + perpendicularFoot;
            valueAt(v, t);
            dist = p.dst(v);
            if (dist < innerMinDist) {
                innerTAtMinDist = t;
                innerMinDist = dist;
            } else if (dist > innerMinDist) {
                // 如果距离开始增大，那么以后的距离会越来越大
                break;
            }
        }

        // 取两个方向中距离较近的结果
        if (minDist < innerMinDist) {
            // The comparison is strict, so a tie returns the backward scan's t.
            return tAtMinDist;
        }
        return innerTAtMinDist;
    }

    @Override
    public float approxLength(int stepcount) {
        // Clamps the sample count to 2..1000 before calling the parent; for example, 5000 becomes
        // 1000 and 0 becomes 2.
        if (stepcount < 2) {
            stepcount = 2;
        } else if (stepcount > 1000) {
            stepcount = 1000;
        }

        return super.approxLength(stepcount);
    }

    @Override
    public boolean contains(float x, float y) {
        // No point is ever reported as contained, whatever its coordinates.
        return false;
    }

    @Override
    public boolean contains(Vector2 v) {
        return false;
    }

    @Override
    public float locate(Object p) {
        // The argument is cast to Vector2, so any other type throws ClassCastException.
        return this.nearestT((Vector2) p);
    }

    @Override
    public float locate(Vector p) {
        return this.nearestT((Vector2) p);
    }
}
