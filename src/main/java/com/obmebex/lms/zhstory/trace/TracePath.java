/*
 * Stores a polyline as a list of points plus a parallel list of SmoothCircle objects, one per
 * point with radius half the width. drawRange copies each point, scales it about offset and shifts
 * it by origin. It joins consecutive points with ShapeRenderer.rectLine and passes the same scale
 * and positions to that point's circle before drawing it. addPoint, removePoint and clear keep the
 * two lists index-aligned.
 */
package com.obmebex.lms.zhstory.trace;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace路径，折线的每个点上另绘制圆点
 */
public class TracePath {
	private List<Vector2> points;
	private List<SmoothCircle> segments;
	private float width; // 绘制轨迹宽度

	private float scale = 1;
	private Vector2 offset = new Vector2(0, 0);
	private Vector2 origin = new Vector2(0, 0);

	public TracePath(float width) {
		this.points = new ArrayList<Vector2>();
		this.segments = new ArrayList<SmoothCircle>();
		this.width = width;
	}

	public void addPoint(Vector2 point) {
		this.points.add(point);
		this.segments.add(new SmoothCircle(point.x, point.y, width / 2));
	}

	/**
	 * Changes the stroke width and resizes every existing circle to width / 2, so old circles
	 * match the ones addPoint creates later.
	 */
	public void setWidth(float width) {
		this.width = width;
		for (int i = 0; i < segments.size(); i++) {
			segments.get(i).setRadius(width / 2);
		}
	}

	public Vector2 getOffset() {
		return offset;
	}

	public float getScale() {
		return scale;
	}

	public float getWidth() {
		return width;
	}

	public int getPointCount() {
		return points.size();
	}

	/**
	 * Removes from both lists so each index still pairs a point with its circle.
	 */
	public void removePoint(int index) {
		this.points.remove(index);
		this.segments.remove(index);
	}

	public void setOffset(float x, float y) {
		this.offset.set(x, y);
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public Vector2 getOrigin() {
		return this.origin;
	}

	public void setOrigin(float x, float y) {
		this.origin.set(x, y);
	}

	public void draw(ShapeRenderer renderer, ShaderProgram transform, boolean isFilled) {
		drawRange(renderer, transform, isFilled, 0, points.size());
	}

	/**
	 * Keeps the given list rather than copying it, so later addPoint, removePoint or clear calls
	 * change the caller's list too.
	 */
	public TracePath(List<Vector2> points, float width) {
		this.points = points;
		this.segments = new ArrayList<SmoothCircle>();
		this.width = width;
		for (int i = 0; i < points.size(); i++) {
			this.segments.add(new SmoothCircle(points.get(i).x, points.get(i).y, width / 2));
		}

	}

	public void drawRange(ShapeRenderer renderer, ShaderProgram transform, boolean isFilled, int startIndex, int endIndex) {
		Vector2 point = null;
		Vector2 point2 = null;
		// The local name shadows the field: this.offset is the scale centre and origin is the
		// translation. Example: offset (100,100), scale 2 and origin (5,5) map (110,100) to
		// (120,100), then to (125,105).
		Vector2 offset = this.origin;
		while (startIndex < endIndex) {
			point = this.points.get(startIndex).cpy();
			if (getScale() != 1) {
				// 以 this.offset 为中心缩放
				point.sub(this.offset).scl(getScale()).add(this.offset);
			}
			point.add(offset);
			if (0 != startIndex) {
				// Stroke width scales with the points, e.g. width 10 at scale 2 draws a 20-wide
				// line.
				float realWidth = this.width;
				if (getScale() != 1) {
					realWidth = realWidth * getScale();
				}
				renderer.rectLine(point2, point, realWidth);
			}
			this.segments.get(startIndex).setScale(this.scale);
			this.segments.get(startIndex).setOrigin(this.offset.x, this.offset.y);
			this.segments.get(startIndex).setOffset(offset.x, offset.y);
			this.segments.get(startIndex).draw(renderer, transform, isFilled);
			point2 = point;
			startIndex++;
		}
	}

	public void clear() {
		this.points.clear();
		for (int i = 0; i < segments.size(); i++) {
			segments.get(i).dispose();
		}
		this.segments.clear();
	}
}
