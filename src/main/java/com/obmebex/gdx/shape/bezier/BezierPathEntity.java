/*
 * Draws a list of BezierCurves as one path, either solid or dashed, with a single bounding box
 * covering every curve's distinct points. The bounds are recomputed only by the constructor,
 * addCurve and addCurves, so edits made through getCurves or to the curves' points leave the box
 * unchanged. drawShape uses the entity colour when it is set and each curve's own colour
 * otherwise. In dashed mode a running value is carried from one curve's draw call to the next.
 */
package com.obmebex.gdx.shape.bezier;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.shape.ShapeEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Bezier路径曲线渲染
 */
public class BezierPathEntity extends ShapeEntity {

    /**
     * 普通
     */
    public static final int SOLID_LINE = 1;

    /**
     * 虚线
     */
    public static final int DASH_LINE = 2;

    /**
     * Default dash and gap lengths, in the same units as the curve coordinates, used until the
     * setters change them.
     */
    private static final float DEFAULT_SEGMENT_LENGTH = 10f;
    private static final float DEFAULT_GAP_LENGTH = 10f;

    /**
     * 线条类型
     */
    private int lineType = SOLID_LINE;

    /**
     * 虚线段长度
     */
    private float dashSegmentLength = DEFAULT_SEGMENT_LENGTH;

    /**
     * 虚线间隔段长度
     */
    private float gapSegmentLength = DEFAULT_GAP_LENGTH;

    private Rectangle tViewBound = new Rectangle();
    /**
     * The list passed to the constructor is held directly, so the caller, getCurves and addCurve
     * all work on the same list.
     */
    private List<BezierCurve> curves;
    private float viewBoundOffsetX;
    private float viewBoundOffsetY;
    private float viewBoundWidth;
    private float viewBoundHeight;

    public BezierPathEntity() {
        // Starts with an empty mutable ArrayList, so addCurve can be used right away.
        this(new ArrayList<BezierCurve>());
    }

    /**
     * The bounds are computed here and again whenever curves are added through addCurve or
     * addCurves.
     */
    public BezierPathEntity(List<BezierCurve> curves) {
        this.curves = curves;
        this.setTransformed(true);
        computeBounds();
    }

    /**
     * Takes the union box of every curve's distinct points. With no curves, the offsets stay at
     * the integer sentinels and the width and height come out negative.
     */
    private void computeBounds() {
        Iterator<BezierCurve> iterator = curves.iterator();

        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        while (iterator.hasNext()) {
            BezierCurve curve = iterator.next();
            Vector2[] points = curve.getDistinctPoints();
            for (Vector2 point : points) {
                if (point.x < minX) {
                    minX = point.x;
                }
                if (point.x > maxX) {
                    maxX = point.x;
                }
                if (point.y < minY) {
                    minY = point.y;
                }
                if (point.y > maxY) {
                    maxY = point.y;
                }
            }
        }

        viewBoundOffsetX = minX;
        viewBoundOffsetY = minY;

        viewBoundWidth = maxX - viewBoundOffsetX;
        viewBoundHeight = maxY - viewBoundOffsetY;
    }

    /**
     * The bounds are recomputed over the whole list after each addition.
     */
    public void addCurve(BezierCurve curve) {
        curves.add(curve);
        computeBounds();
    }

    public void addCurves(List<BezierCurve> curves) {
        this.curves.addAll(curves);
        computeBounds();
    }

    public BezierCurve getFirstCurve() {
        // Returns null instead of throwing when the path is empty.
        return getCurveCount() > 0 ? getCurve(0) : null;
    }

    public BezierCurve getLastCurve() {
        return getCurveCount() > 0 ? getCurve(getCurveCount() - 1) : null;
    }

    /**
     * An index outside 0..getCurveCount() - 1 throws, per the List.get contract.
     */
    public BezierCurve getCurve(int index) {
        return curves.get(index);
    }

    public int getCurveCount() {
        return curves.size();
    }

    public List<BezierCurve> getCurves() {
        return curves;
    }

    public float getDashSegmentLength() {
        return dashSegmentLength;
    }

    public float getGapSegmentLength() {
        return gapSegmentLength;
    }

    public int getLineType() {
        return lineType;
    }

    public void setDashSegmentLength(float dashSegmentLength) {
        this.dashSegmentLength = dashSegmentLength;
    }

    public void setGapSegmentLength(float gapSegmentLength) {
        this.gapSegmentLength = gapSegmentLength;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    @Override
    public Shape2D getDefaultBounds() {
        // Same padding as the single-curve entity: half the line width on each side of the union
        // box, shifted by the entity position.
        tViewBound.x = getX() + viewBoundOffsetX - getLineWidth() / 2f;
        tViewBound.y = getY() + viewBoundOffsetY - getLineWidth() / 2f;
        tViewBound.width = viewBoundWidth + getLineWidth();
        tViewBound.height = viewBoundHeight + getLineWidth();

        return tViewBound;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Every point test returns false for this entity.
        return false;
    }

    @Override
    public void drawShape(ShapeRenderer renderer) {
        // A lineType other than SOLID_LINE or DASH_LINE draws nothing.
        if (this.lineType == SOLID_LINE) {
            // 画实线
            for (int i = 0; i < curves.size(); i++) {
                BezierCurve p = curves.get(i);

                // 颜色
                if (this.color != null) {
                    renderer.setColor(this.color);
                } else {
                    renderer.setColor(p.getColor());
                }

                // Each curve is drawn over its full parameter range, 0 to 1.
                BezierRenderer.drawBezier(renderer, p, lineWidth, 0, 1f);
            }
        } else if (this.lineType == DASH_LINE) {
            // 画虚线
            float start = 0;
            for (int i = 0; i < curves.size(); i++) {
                BezierCurve p = curves.get(i);

                // 颜色
                if (this.color != null) {
                    renderer.setColor(this.color);
                } else {
                    renderer.setColor(p.getColor());
                }

                start += BezierRenderer.drawDashedBezier(renderer, p, lineWidth, 1, 1, this.dashSegmentLength, this.gapSegmentLength, start);
            }
        }
    }
}
