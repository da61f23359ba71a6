/*
 * Models an open chain of points with a stroke width; a point is contained when it lies closer
 * than half the width to any segment joining consecutive points, and ShapeUtils draws each such
 * segment as a thick line.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Polyline implements Shape2D {

	/** 图形点位置 */
	private List<Vector2> points;

	/** 线条宽度 */
	private float width;

	public Polyline(float width) {
		points = new ArrayList<Vector2>();
		this.width = width;
	}

	public void setPoints(List<Vector2> points) {
		// The list is kept by reference, so addPoint and removePoint then edit the caller's list.
		this.points = points;
	}

	public List<Vector2> getPoints() {
		return points;
	}

	public int getPointCount() {
		return points.size();
	}

	public float getWidth() {
		return width;
	}

	public void addPoint(Vector2 point) {
		points.add(point);
	}

	public void removePoint(Vector2 point) {
		points.remove(point);
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void removePointAt(int index) {
		points.remove(index);
	}

	public Vector2 getPoint(int pointIndex) {
		return points.get(pointIndex);
	}

	@Override
	public boolean contains(float x, float y) {
		// With fewer than two points there is no segment and the result is false; with width 4, a
		// point 1.9 away hits and one 2.0 away misses.
		for (int i = 0; i < points.size() - 1; i++) {
			Vector2 p1 = points.get(i);
			Vector2 p2 = points.get(i + 1);

			float r = Intersector.distanceSegmentPoint(p1.x, p1.y, p2.x, p2.y, x, y);
			if (r < width / 2) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean contains(Vector2 point) {
		return contains(point.x, point.y);
	}
}
