/*
 * Combines several libGDX shapes into one whose contains test passes only where every non-null
 * member contains the point, giving their intersection; null members are ignored, and an empty or
 * all-null array contains every point.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * 所有shape的组合形状
 */
public class CompositeShape implements Shape2D {

	private Shape2D[] shapes;

	public CompositeShape(Shape2D... shapes) {
		this.shapes = shapes;
	}

	public CompositeShape(List<Shape2D> shapes) {
		this(shapes.toArray(new Shape2D[0]));
	}

	@Override
	public boolean contains(float x, float y) {
		for (int i = 0; i < this.shapes.length; i++) {
			if (this.shapes[i] != null && !this.shapes[i].contains(x, y)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public final boolean contains (Vector2 point) {
		if (point == null) {
			return false;
		}
		return contains(point.x, point.y);
	}
	
	public Shape2D[] getShapes() {
		return shapes;
	}

}
