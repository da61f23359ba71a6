/*
 * Draws, measures, copies and compares libGDX shapes and this package's Polyline, ThickLine and
 * CompositeShape2 by checking each shape's runtime type in turn. Composite shapes are handled by
 * recursing into their children. The measuring and copying methods return null or -1 for a type
 * they have no branch for, so callers must check for those values. The rectangle helpers compute
 * unions, intersections and containment from corner coordinates.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.obmebex.gdx.shape.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

public class ShapeUtils {

	public static void draw(ShapeRenderer renderer, Shape2D shape) {

		if (shape instanceof Rectangle) {
			Rectangle rectangle = (Rectangle) shape;
			renderer.rect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
		} else if (shape instanceof Polygon) {
			Polygon polygon = (Polygon) shape;
			renderer.polygon(polygon.getTransformedVertices());
		} else if (shape instanceof Circle) {
			Circle circle = (Circle) shape;
			renderer.circle(circle.x, circle.y, circle.radius);
		} else if (shape instanceof Ellipse) {
			Ellipse ellipse = (Ellipse) shape;
			// Ellipse x and y are its centre, while the renderer expects the lower-left corner, so
			// an ellipse at (10,10) sized 4 by 2 is drawn from (8,9).
			renderer.ellipse(ellipse.x - ellipse.width / 2, ellipse.y - ellipse.height / 2, ellipse.width, ellipse.height);
		} else if (shape instanceof Polyline) {
			Polyline polyline = (Polyline) shape;
			// Each consecutive pair of points becomes one thick segment, so fewer than two points
			// draws nothing.
			for (int i = 1; i < polyline.getPointCount(); i++) renderer.rectLine(polyline.getPoint(i - 1), polyline.getPoint(i), polyline.getWidth());
		} else if (shape instanceof ThickLine) {
			ThickLine line = (ThickLine) shape;
			renderer.rectLine(line.start, line.end, line.width);
		} else if (shape instanceof CompositeShape2) {
			for (Shape2D s : ((CompositeShape2) shape).getShapes()) {
				// A null child matches no branch and draws nothing.
				ShapeUtils.draw(renderer, s);
			}
		}
	}

	public static Rectangle getBounds(Shape2D shape) {
		if (shape instanceof Rectangle) {
			// The rectangle itself is returned, not a copy, so changing the result moves the
			// shape.
			return (Rectangle) shape;
		} else if (shape instanceof Polygon) {
			Polygon polygon = (Polygon) shape;
			return polygon.getBoundingRectangle();
		} else if (shape instanceof Circle) {
			Circle circle = (Circle) shape;
			float r = circle.radius;
			return new Rectangle(circle.x - r, circle.y - r, 2 * r, 2 * r);
		} else if (shape instanceof Ellipse) {
			Ellipse ellipse = (Ellipse) shape;
			float w = ellipse.width;
			float h = ellipse.height;
			return new Rectangle(ellipse.x - w / 2, ellipse.y - h / 2, w, h);
		} else if (shape instanceof ThickLine) {
			Polygon polygon = ((ThickLine) shape).toPolygon();
			return polygon.getBoundingRectangle();
		} else if (shape instanceof CompositeShape2) {
			Shape2D[] shapes = ((CompositeShape2) shape).getShapes();
			// The extremes start inverted so that the first child's bounds replace them.
			float xMax = -Float.MAX_VALUE;
			float yMax = -Float.MAX_VALUE;
			float xMin = Float.MAX_VALUE;
			float yMin = Float.MAX_VALUE;

			for (Shape2D s : shapes) {
				Rectangle rect = ShapeUtils.getBounds(s);
				// Children without bounds, such as a Polyline or null, are skipped.
				if (rect != null) {
					if (rect.x < xMin) {
						xMin = rect.x;
					}
					if (rect.y < yMin) {
						yMin = rect.y;
					}
					if (rect.x + rect.width > xMax) {
						xMax = rect.x + rect.width;
					}
					if (rect.y + rect.height > yMax) {
						yMax = rect.y + rect.height;
					}
				}
			}
			// Children bounded by (0,0,2,2) and (1,-1,3,1) give (0,-1,4,3); with no bounded
			// children, the width and height come out as negative infinity.
			return new Rectangle(xMin, yMin, xMax - xMin, yMax - yMin);
		}

		// If shape is a polyline or of an unknown type
		return null;
	}

	public static Vector2 getCenter(Shape2D shape) {
		if (shape instanceof Rectangle) {
			return ((Rectangle) shape).getCenter(new Vector2());
		} else if (shape instanceof Polygon) {
			Polygon polygon = (Polygon) shape;
			// A polygon's centre is taken from its bounding rectangle, not from the average of its
			// vertices.
			return polygon.getBoundingRectangle().getCenter(new Vector2());
		} else if (shape instanceof Circle) {
			Circle circle = (Circle) shape;
			return new Vector2(circle.x, circle.y);
		} else if (shape instanceof Ellipse) {
			Ellipse ellipse = (Ellipse) shape;
			return new Vector2(ellipse.x, ellipse.y);
		} else {
			return null;
		}
	}

	public static float getCenterX(Shape2D shape) {
		if (shape instanceof Rectangle) {
			Rectangle r = (Rectangle) shape;
			return r.getX() + r.getWidth() / 2;
		} else if (shape instanceof Polygon) {
			Polygon polygon = (Polygon) shape;
			return polygon.getBoundingRectangle().getX() + polygon.getBoundingRectangle().getWidth() / 2;
		} else if (shape instanceof Circle) {
			Circle circle = (Circle) shape;
			return circle.x;
		} else if (shape instanceof Ellipse) {
			Ellipse ellipse = (Ellipse) shape;
			return ellipse.x;
		} else {
			// Unhandled types return -1, the same marker used by getCenterY, getHeight and
			// getWidth.
			return -1;
		}
	}

	public static float getCenterY(Shape2D shape) {
		if (shape instanceof Rectangle) {
			Rectangle r = (Rectangle) shape;
			return r.getY() + r.getHeight() / 2;
		} else if (shape instanceof Polygon) {
			Polygon polygon = (Polygon) shape;
			return polygon.getBoundingRectangle().getY() + polygon.getBoundingRectangle().getHeight() / 2;
		} else if (shape instanceof Circle) {
			Circle circle = (Circle) shape;
			return circle.y;
		} else if (shape instanceof Ellipse) {
			Ellipse ellipse = (Ellipse) shape;
			return ellipse.y;
		} else {
			return -1;
		}
	}

	public static float getHeight(Shape2D shape) {
		if (shape instanceof Rectangle) {
			return ((Rectangle) shape).getHeight();
		} else if (shape instanceof Polygon) {
			return ((Polygon) shape).getBoundingRectangle().getHeight();
		} else if (shape instanceof Circle) {
			return 2 * ((Circle) shape).radius;
		} else if (shape instanceof Ellipse) {
			return ((Ellipse) shape).height;
		} else {
			return -1;
		}
	}

	public static float getWidth(Shape2D shape) {
		if (shape instanceof Rectangle) {
			return ((Rectangle) shape).getWidth();
		} else if (shape instanceof Polygon) {
			return ((Polygon) shape).getBoundingRectangle().getWidth();
		} else if (shape instanceof Circle) {
			return 2 * ((Circle) shape).radius;
		} else if (shape instanceof Ellipse) {
			return ((Ellipse) shape).width;
		} else {
			return -1;
		}
	}

	public static Shape2D copy(Shape2D shape) {
		if (shape instanceof Rectangle) {
			return new Rectangle((Rectangle) shape);
		} else if (shape instanceof Circle) {
			return new Circle((Circle) shape);
		} else if (shape instanceof Ellipse) {
			return new Ellipse((Ellipse) shape);
		} else if (shape instanceof Polygon) {
			// The copy takes the transformed vertices, so position, rotation and scale are baked
			// into its points and its own transform starts at the identity.
			return new Polygon(((Polygon) shape).getTransformedVertices()); 
		} else if (shape instanceof ThickLine) {
			ThickLine line = (ThickLine) shape;
			// The constructor copies the coordinates into new vectors, so the copy shares no start
			// or end vector with the original.
			return new ThickLine(line.start, line.end, line.width);
		} else if (shape instanceof CompositeShape2) {
			// The child array is passed as is, so both composites share the same array and child
			// shapes.
			return new CompositeShape2(((CompositeShape2) shape).getShapes());
		} else {
			return null;
		}
	}

	public static Rectangle union(Rectangle r1, Rectangle r2) {
		float minx = r1.x < r2.x ? r1.x : r2.x;
		// Each bound picks the farther edge, so (0,0,2,2) and (1,1,3,3) unite to (0,0,4,4).
		float maxx = r1.x + r1.width < r2.x + r2.width ? r2.x + r2.width : r1.x + r1.width;
		float miny = r1.y < r2.y ? r1.y : r2.y;
		float maxy = r1.y + r1.height < r2.y + r2.height ? r2.y + r2.height : r1.y + r1.height;

		return new Rectangle(minx, miny, maxx - minx, maxy - miny);
	}

	public static Rectangle intersection(Rectangle r1, Rectangle r2) {
		// The overlap runs from the larger low edge to the smaller high edge, so (0,0,2,2) and
		// (1,1,3,3) give (1,1,1,1), while disjoint rectangles give a negative width or height.
		float minx = r1.x < r2.x ? r2.x : r1.x;
		float maxx = r1.x + r1.width < r2.x + r2.width ? r1.x + r1.width : r2.x + r2.width;
		float miny = r1.y < r2.y ? r2.y : r1.y;
		float maxy = r1.y + r1.height < r2.y + r2.height ? r1.y + r1.height : r2.y + r2.height;

		return new Rectangle(minx, miny, maxx - minx, maxy - miny);
	}

	public static boolean containsArea(Rectangle container, float x, float y, float width, float height) {
		// True only when the area lies wholly within the container, touching edges included; in a
		// (0,0,10,10) container, an area at (5,5) sized 5 by 5 fits but one at (6,5) does not.
		return x < container.x || x + width > container.x + container.width || //
				y < container.y || y + height > container.y + container.height ? //
				false : true;
	}
}
