/*
 * Wraps a libGDX Ellipse as a ShapeEntity whose position is the ellipse centre; position and size
 * setters write into that Ellipse, and drawing applies separate x and y scale plus the inherited
 * rotation.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Ellipse;
import app.scene.layout.Align;

/**
 * 椭圆实体形状
 */
public class EllipseEntity extends ShapeEntity<Ellipse> {

	/**
	 * 新建椭圆
	 * 
	 * @param shape
	 *            创体对象
	 */
	public EllipseEntity(Ellipse shape) {
		super(shape);
	}

	@Override
	public void drawShape(ShapeRenderer renderer) {
		if (mRotation == 0) {
			// ShapeRenderer.ellipse takes the lower-left corner, so half the scaled size is
			// subtracted from the centre: x 100, width 40 and scaleX 2 give corner 60 and width
			// 80.
			renderer.ellipse(shape.x - shape.width * getScaleX() / 2, shape.y - shape.height * getScaleY() / 2, shape.width * getScaleX(), shape.height * getScaleY());
		} else {
			// A nonzero rotation uses the overload that also takes the angle in degrees.
			renderer.ellipse(shape.x - shape.width * getScaleX() / 2, shape.y - shape.height * getScaleY() / 2, shape.width * getScaleX(), shape.height * getScaleY(), mRotation);
		}
	}

	@Override
	public float getAlignOffsetX(int align) {
		// Same offsets as CircleEntity: 3 gives minus half the width, 5 plus half, any other value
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
		this.shape.height = height;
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
		this.shape.width = width;
	}

	public Ellipse getEllipse() {
		return shape;
	}

}
