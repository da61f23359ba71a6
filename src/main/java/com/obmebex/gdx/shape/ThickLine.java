/*
 * Represents a straight segment with a stroke width as a Shape2D: point tests measure distance to
 * the segment, and toPolygon gives the four-cornered outline that ShapeUtils uses for bounds.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

public class ThickLine implements Shape2D {

	public Vector2 start;
	public Vector2 end;

	public float width;

	public ThickLine(float x1, float y1, float x2, float y2, float width) {
		this.start = new Vector2();
		this.start.set(x1, y1);
		this.end = new Vector2();
		this.end.set(x2, y2);
		this.width = width;
	}

	@Override
	public boolean contains(float x, float y) {

		float distance = Intersector.distanceSegmentPoint(start.x, start.y, end.x, end.y, x, y);
		// Points farther than half the width miss at once. Beyond either end, the segment distance
		// exceeds the distance to the infinite line, so the next check squares off the ends, and
		// the 1.01 factor lets rounding pass points alongside.
		if (distance > width / 2) {
			return false;
		}
		// 要使长度参考系数为1则用1.01
		return distance <= Intersector.distanceLinePoint(start.x, start.y, end.x, end.y, x, y) * 1.01f;
	}

	public float distanceTo(Vector2 point) {

		return Intersector.distanceSegmentPoint(this.start, this.end, point);
	}

	@Override
	public final boolean contains(Vector2 point) {
		return contains(point.x, point.y);
	}

	public Polygon toPolygon() {

		// For start (0,0), end (4,0) and width 2, d is 4, dx is 0 and dy is 1, giving corners
		// (0,-1), (4,-1), (4,1) and (0,1).
		float d = end.dst(start);
		// (dx, -dy) is the unit normal of the line
		float dx = (end.y - start.y) / d;
		float dy = (end.x - start.x) / d;

		return new Polygon(new float[] { //
				start.x + width / 2 * dx, start.y - width / 2 * dy, //
				end.x + width / 2 * dx, end.y - width / 2 * dy, //
				end.x - width / 2 * dx, end.y + width / 2 * dy, //
				start.x - width / 2 * dx, start.y + width / 2 * dy, //
		});
	}

	public ThickLine(Vector2 start, Vector2 end, float width) {
		this(start.x, start.y, end.x, end.y, width);
	}

	public ThickLine() {
		this(0, 0, 0, 0, 1);
	}
}
