/*
 * Wraps one BezierCurve as a ShapeEntity that draws only the part between the parameters start and
 * end through BezierRenderer, in the entity colour. A bounding box is computed once in the
 * constructor from the curve's distinct points, so later edits to the curve do not change it.
 * getDefaultBounds places that box at the entity position and pads it by the line width.
 */
package com.obmebex.gdx.shape.bezier;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.shape.ShapeEntity;

/**
 * Bezier曲线Entity
 */
public class BezierCurveEntity extends ShapeEntity<BezierCurve> {

    /**
     * 起始点，范围0~1；
     */
    public float start = 0;

    /**
     * 终止点，范围0~1；
     */
    public float end = 1;

    private Rectangle tViewBound = new Rectangle();
    private float viewBoundOffsetX;
    private float viewBoundOffsetY;
    private float viewBoundWidth;
    private float viewBoundHeight;

    public BezierCurveEntity(BezierCurve curve) {
        super(curve);

        // The curve's colour replaces the entity colour only when the curve has one; otherwise
        // whatever ShapeEntity already set stays.
        Color color = curve.color;
        if (color != null) {
            this.color = color;
        }

        this.setTransformed(true);
        Vector2[] points = shape.getDistinctPoints();
        // The integer extremes serve as starting sentinels; getDistinctPoints always returns at
        // least two points, so all four are replaced. For example, points (0,0), (4,3), (10,-2)
        // give offset (0,-2), width 10 and height 5.
        float maxX = Integer.MIN_VALUE;
        float maxY = Integer.MIN_VALUE;
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        for (Vector2 v : points) {
            if (v.x < minX) {
                minX = v.x;
            }
            if (v.x > maxX) {
                maxX = v.x;
            }
            if (v.y < minY) {
                minY = v.y;
            }
            if (v.y > maxY) {
                maxY = v.y;
            }
        }

        viewBoundOffsetX = minX;
        viewBoundOffsetY = minY;

        viewBoundWidth = maxX - viewBoundOffsetX;
        viewBoundHeight = maxY - viewBoundOffsetY;
    }

    public BezierCurve getShape() {
        return shape;
    }

    /**
     * 获取终止点
     */
    public float getEnd() {
        return end;
    }

    /**
     * 获取起始点
     */
    public float getStart() {
        return start;
    }

    /**
     * 设置终止点
     */
    public void setEnd(float end) {
        this.end = end;
    }

    /**
     * 设置起始点
     */
    public void setStart(float start) {
        this.start = start;
    }

    @Override
    public void drawShape(ShapeRenderer renderer) {
        renderer.setColor(this.color);
        // start and end are passed through without clamping, so keeping them within 0..1 is up to
        // the caller.
        BezierRenderer.drawBezier(renderer, shape, lineWidth, start, end);
    }

    @Override
    public Shape2D getDefaultBounds() {
        // Half the line width is added on each side; for example, x 100, offset 0, width 10 and
        // line width 4 give x 98 and width 14. The same Rectangle is reused, so a held reference
        // changes on the next call.
        tViewBound.x = getX() + viewBoundOffsetX - getLineWidth() / 2f;
        tViewBound.y = getY() + viewBoundOffsetY - getLineWidth() / 2f;
        tViewBound.width = viewBoundWidth + getLineWidth();
        tViewBound.height = viewBoundHeight + getLineWidth();

        return tViewBound;
    }
}
