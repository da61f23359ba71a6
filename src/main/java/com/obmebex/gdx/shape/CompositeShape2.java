/*
 * Groups several shapes into one Shape2D that contains a point when any child does, and ShapeUtils
 * draws and bounds it through getShapes().
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * 使用更加方便的Shape2D接口的CompositeShape
 */
public class CompositeShape2 implements Shape2D {

	/** 组合图形的子图形集合 */
	private Shape2D[] shapes;

	/**
	 * 通过数组创建组合图形
	 */
	public CompositeShape2(Shape2D... shapes) {
		// The array is kept as given, so later writes to it change this shape.
		this.shapes = shapes;
	}

	public CompositeShape2(List<Shape2D> shapes) {
		this(shapes.toArray(new Shape2D[0]));
	}

	/**
	 * 获取组合图形的子图形集合
	 */
	public Shape2D[] getShapes() {
		return shapes;
	}

	@Override
	public boolean contains(float x, float y) {
		// Null children are skipped, and an empty array gives false.
		for (int i = 0; i < shapes.length; i++) {
			if (shapes[i] != null && shapes[i].contains(x, y)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean contains(Vector2 point) {
		return point != null ? contains(point.x, point.y) : false;
	}
}
