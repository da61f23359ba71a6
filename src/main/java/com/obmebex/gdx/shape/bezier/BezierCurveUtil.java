package com.obmebex.gdx.shape.bezier;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class BezierCurveUtil {

    /**
     * Flatten曲线
     *
     * @param curve          曲线
     * @param maxSubdivision 最大切分数量
     * @param tolerance      精度
     */
    public static Vector2[] flatten(BezierCurve curve, int maxSubdivision, float tolerance) {
        float x1 = curve.startPoint.x;
        float y1 = curve.startPoint.y;
        float x2 = curve.controlPoint1.x;
        float y2 = curve.controlPoint1.y;
        float x3 = curve.controlPoint2.x;
        float y3 = curve.controlPoint2.y;
        float x4 = curve.endPoint.x;
        float y4 = curve.endPoint.y;
        return subdivide(x1, y1, x2, y2, x3, y3, x4, y4, maxSubdivision, tolerance);
    }

    /**
     * 切分
     *
     * @param x1             起始点坐标x
     * @param y1             起始点坐标y
     * @param x2             控制点坐标x1
     * @param y2             控制点坐标y1
     * @param x3             控制点坐标x2
     * @param y3             控制点坐标y2
     * @param x4             终止点坐标x
     * @param y4             终止点坐标y
     * @param maxSubdivision 最大切分数量
     * @param tolerance      精度
     */
    private static Vector2[] subdivide(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, int maxSubdivision, float tolerance) {
        Vector2 previous = new Vector2();
        List<Vector2> pointList = new ArrayList<>();
        // The curve is split into maxSubdivision + 1 equal t steps. For example, 9 subdivisions
        // give a step of 0.1.
        float step = 1.0F / (maxSubdivision + 1);
        float step2 = step * step;
        float step3 = step * step * step;
        float pre1 = 3.0F * step;
        float pre2 = 3.0F * step2;
        float pre4 = 6.0F * step2;
        float pre5 = 6.0F * step3;
        // Forward differencing: the cubic is advanced using additions only. df is the first
        // difference, ddf the second, and dddf a constant third difference.
        float tmp1x = x1 - x2 * 2.0F + x3;
        float tmp1y = y1 - y2 * 2.0F + y3;
        float tmp2x = (x2 - x3) * 3.0F - x1 + x4;
        float tmp2y = (y2 - y3) * 3.0F - y1 + y4;
        float fx = x1;
        float fy = y1;
        float dfx = (x2 - x1) * pre1 + tmp1x * pre2 + tmp2x * step3;
        float dfy = (y2 - y1) * pre1 + tmp1y * pre2 + tmp2y * step3;
        float ddfx = tmp1x * pre4 + tmp2x * pre5;
        float ddfy = tmp1y * pre4 + tmp2y * pre5;
        float dddfx = tmp2x * pre5;
        float dddfy = tmp2y * pre5;
        previous.set(fx, fy);
        // The start point is always emitted first.
        pointList.add(new Vector2(fx, fy));
        int ndiv = maxSubdivision + 1;
        do {
            if (ndiv <= 0) {
                break;
            }

            // A point is kept only if it lies more than tolerance from the last kept point. On the
            // first pass fx equals the start point, so the start point is not repeated.
            if (Vector2.dst(fx, fy, previous.x, previous.y) > tolerance) {
                pointList.add(new Vector2(fx, fy));
                previous.x = fx;
                previous.y = fy;
            }

            fx += dfx;
            fy += dfy;
            dfx += ddfx;
            dfy += ddfy;
            ddfx += dddfx;
            ddfy += dddfy;
            --ndiv;
        } while (true);

        // The end point is always appended. After maxSubdivision + 1 steps the position has
        // reached t = 1, so the exact end point is used.
        pointList.add(new Vector2(x4, y4));
        return pointList.toArray(new Vector2[0]);
    }
}
