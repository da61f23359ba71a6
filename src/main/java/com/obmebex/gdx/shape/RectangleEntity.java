/*
 * Wraps a libGDX Rectangle as a ShapeEntity whose x, y is the lower-left corner; position and size
 * setters write straight into that Rectangle, which getRectangle exposes live.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class RectangleEntity extends ShapeEntity<Rectangle> {

	/**
	 * 新建默认的矩形
	 */
	public RectangleEntity() {
		this(0, 0, 0, 0);
	}

	/**
	 * 新建矩形
	 * 
	 * @param x
	 *            X坐标
	 * @param y
	 *            Y坐标
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	public RectangleEntity(float x, float y, float width, float height) {
		this(new Rectangle(x, y, width, height));
	}

	/**
	 * 新建矩形
	 * 
	 * @param shape
	 *            创体对象
	 */
	public RectangleEntity(Rectangle shape) {
		super(shape);
	}

	@Override
	public void drawShape(ShapeRenderer shapeRenderer) {
		// With no rotation and unit scale the plain rect call suffices; otherwise the overload
		// that scales and rotates about the centre is used, its origin given relative to x, y as
		// half the width and height.
		if (this.getRotation() == 0 & this.getScaleX() == 1f & this.getScaleY() == 1f) {
			shapeRenderer.rect(shape.x, shape.y, shape.width, shape.height);
		} else {
			// Rotation is in degrees; a 10 by 4 rectangle at (0,0) with scale 2 is drawn 20 by 8
			// around its centre (5,2).
			shapeRenderer.rect(shape.x, shape.y, shape.width / 2f, shape.height / 2f, shape.width, shape.height, this.getScaleX(), this.getScaleY(), this.getRotation());
		}
	}

	@Override
	public float getHeight() {
		return shape.height;
	}

	@Override
	public float getWidth() {
		return shape.width;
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
		shape.height = height;
	}

	@Override
	public void setY(float y) {
		super.setY(y);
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
		shape.width = width;
	}

	public Rectangle getRectangle() {
		return shape;
	}

}
