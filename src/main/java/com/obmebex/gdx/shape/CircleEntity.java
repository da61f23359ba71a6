/*
 * Wraps a libGDX Circle as a ShapeEntity whose position is the circle centre and whose width and
 * height are both the diameter. Position and size setters write straight into the Circle, and
 * drawing applies the entity scale to the radius only at render time.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import app.scene.layout.Align;

/**
 * 圆形实体形状
 */
public class CircleEntity extends ShapeEntity<Circle> {

	/**
	 * 新建圆
	 * 
	 * @param x
	 *            中心X坐标
	 * @param y
	 *            中心Y坐标
	 * @param radius
	 *            半径
	 */
	public CircleEntity(float x, float y, float radius) {
		this(new Circle(x, y, radius));
	}

	/**
	 * 新建圆
	 * 
	 * @param center
	 *            中心坐标
	 * @param radius
	 *            半径
	 */
	public CircleEntity(Vector2 center, float radius) {
		this(new Circle(center.x, center.y, radius));
	}

	/**
	 * 新建圆
	 * 
	 * @param shape
	 *            创体对象
	 */
	public CircleEntity(Circle shape) {
		super(shape);
	}

	@Override
	public void drawShape(ShapeRenderer renderer) {
		// Scale enlarges only the rendered radius; getWidth and getHeight still report the
		// unscaled diameter.
		renderer.circle(shape.x, shape.y, shape.radius * getScale());
	}

	@Override
	public float getAlignOffsetX(int align) {
		// With radius 10, a horizontal part of 3 gives -10, 5 gives 10, and any other value gives
		// 0.
		switch (Align.horizontalPart(align)) {
		case 3:
			return -getWidth() / 2f;
		case 5:
			return getWidth() / 2f;
		default:
			return 0;
		}
	}

	@Override
	public float getAlignOffsetY(int align) {
		// Same scheme vertically: 48 gives minus half the diameter, 80 plus half, any other value
		// 0.
		switch (Align.verticalPart(align)) {
		case 48:
			return -getHeight() / 2f;
		case 80:
			return getHeight() / 2f;
		default:
			return 0;
		}
	}

	@Override
	public float getHeight() {
		return shape.radius * 2;
	}

	@Override
	public float getWidth() {
		return shape.radius * 2;
	}

	@Override
	public float getX() {
		return shape.x;
	}

	@Override
	public float getY() {
		return shape.y;
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		// Width and height share one radius, so setting height 30 also makes getWidth return 30.
		this.shape.radius = height / 2;
	}

	@Override
	public void setY(float y) {
		super.setY(y);
		// The argument is also written to the centre y coordinate.
		this.shape.y = y;
	}

	@Override
	public void setX(float x) {
		super.setX(x);
		this.shape.x = x;
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		this.shape.radius = width / 2;
	}

	/**
	 * 获取半径
	 * 
	 * @return 半径
	 */
	public float getRadius() {
		return this.shape.radius;
	}

	/**
	 * 设置半径
	 * 
	 * @param radius
	 *            半径
	 */
	public void setRadius(float radius) {
		this.shape.setRadius(radius);
	}

	public Circle getCircle() {
		// Returns the live Circle, so edits to it move or resize this entity.
		return shape;
	}
}
