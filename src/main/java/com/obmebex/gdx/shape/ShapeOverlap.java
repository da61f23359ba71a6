/*
 * Tests whether two shapes overlap by dispatching on runtime type to a typed overload for each
 * pairing of Rectangle, Circle and Polygon. Each mixed pair is computed once, and the reversed
 * overloads swap their arguments. Rectangles are turned into polygons so that the convex-polygon
 * test can handle them.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

public class ShapeOverlap {

	public static boolean overlaps(Shape2D shape1, Shape2D shape2) {
		if (shape1 instanceof Rectangle) {
			if (shape2 instanceof Rectangle) {
				return ShapeOverlap.overlaps((Rectangle) shape1, (Rectangle) shape2);
			} else if (shape2 instanceof Circle) {
				return ShapeOverlap.overlaps((Rectangle) shape1, (Circle) shape2);
			} else if (shape2 instanceof Polygon) {
				return ShapeOverlap.overlaps((Rectangle) shape1, (Polygon) shape2);
			}
		} else if (shape1 instanceof Circle) {
			if (shape2 instanceof Rectangle) {
				return ShapeOverlap.overlaps((Circle) shape1, (Rectangle) shape2);
			} else if (shape2 instanceof Circle) {
				return ShapeOverlap.overlaps((Circle) shape1, (Circle) shape2);
			} else if (shape2 instanceof Polygon) {
				return ShapeOverlap.overlaps((Circle) shape1, (Polygon) shape2);
			}
		} else if (shape1 instanceof Polygon) {
			if (shape2 instanceof Rectangle) {
				return ShapeOverlap.overlaps((Polygon) shape1, (Rectangle) shape2);
			} else if (shape2 instanceof Circle) {
				return ShapeOverlap.overlaps((Polygon) shape1, (Circle) shape2);
			} else if (shape2 instanceof Polygon) {
				return ShapeOverlap.overlaps((Polygon) shape1, (Polygon) shape2);
			}
		}

		// Any other type on either side, including Ellipse, this package's shapes and null, falls
		// through to false.
		return false;
	}

	public static boolean overlaps(Circle c1, Circle c2) {
		return Intersector.overlaps(c1, c2);
	}

	public static boolean overlaps(Circle c, Rectangle r) {
		return Intersector.overlaps(c, r);
	}

	public static boolean overlaps(Circle c, Polygon p) {

		// Transformed vertices include the polygon's position, rotation and scale, stored as x,y
		// pairs.
		float[] vs = p.getTransformedVertices();
		Vector2 center = new Vector2(c.x, c.y);
		// intersectSegmentCircle takes the squared radius, so the radius is squared once here.
		float squareRadius = c.radius * c.radius;

		Vector2 v1 = null;
		Vector2 v2 = null;

		// A centre inside the polygon overlaps; otherwise each edge is checked against the circle.
		if (p.contains(c.x, c.y)) {
			return true;
		}
		for (int i = 0; i < vs.length; i += 2) {
			// The first pass pairs the last vertex with the first to close the outline; with four
			// vertices, the edges visited are v3-v0, v0-v1, v1-v2 and v2-v3.
			if (i == 0) {
				v1 = new Vector2(vs[vs.length - 2], vs[vs.length - 1]);
				v2 = new Vector2(vs[i], vs[i + 1]);
			} else {
				v1 = new Vector2(vs[i - 2], vs[i - 1]);
				v2 = new Vector2(vs[i], vs[i + 1]);
			}
			if (Intersector.intersectSegmentCircle(v1, v2, center, squareRadius)) {
				return true;
			}
		}

		return false;
	}

	public static boolean overlaps(Rectangle r1, Rectangle r2) {
		return Intersector.overlaps(r1, r2);
	}

	public static boolean overlaps(Rectangle r, Circle c) {
		return ShapeOverlap.overlaps(c, r);
	}

	public static boolean overlaps(Rectangle r1, Polygon p) {

		// The vertices are local to the rectangle's corner and setPosition then shifts them, so a
		// rectangle at (5,5) sized 2 by 3 yields transformed corners (5,5), (7,5), (7,8) and
		// (5,8).
		Polygon p1 = new Polygon(new float[] { //
				0, 0, //
				r1.width, 0, //
				r1.width, r1.height, //
				0, r1.height //
		});

		p1.setPosition(r1.x, r1.y);
		return Intersector.overlapConvexPolygons(p1, p) ? true : false;
	}

	public static boolean overlaps(Polygon p1, Polygon p2) {
		return Intersector.overlapConvexPolygons(p1, p2);
	}

	public static boolean overlaps(Polygon p1, Circle c) {
		return ShapeOverlap.overlaps(c, p1);
	}

	public static boolean overlaps(Polygon p, Rectangle r) {
		return ShapeOverlap.overlaps(r, p);
	}
}
