/*
 * Base Entity that draws a libGDX Shape2D with a ShapeRenderer taken from a ShapeBatch, in a set
 * colour, line width and fill type; subclasses supply drawShape and map position and size onto
 * their shape. createFor picks the subclass matching a shape's type and otherwise falls back to an
 * anonymous one that draws through ShapeUtils. When transforms are enabled, draw wraps the
 * rendering in a matrix built from the entity's rotation, scale and position.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Polygon;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.ShapeBatch;

import app.tween.accessor.Matrix4Accessor;
import f.g.b.render.TransformModifier;

/**
 * 形状实体
 */
public abstract class ShapeEntity<T extends Shape2D> extends Entity {

	// 线宽
	protected float lineWidth;
	// 形状
	protected T shape;
	// 颜色（包括透明度）
	protected Color color = Color.BLACK;
	// 绘制类型
	protected ShapeRenderer.ShapeType shapeType = ShapeRenderer.ShapeType.Filled;
	// 是否进行矩阵变换
	protected boolean isTransformed;
	// 以下是对于矩阵的变换
	private TransformModifier tMatrixTransform;

	public ShapeEntity() {
	}

	/**
	 * 新建形状实体
	 * 
	 * @param shape
	 *            创体对象
	 */
	public ShapeEntity(T shape) {
		this.shape = shape;
	}

	/**
	 * 根据创体对象新建创体实体
	 * 
	 * @param shape
	 *            创体对象
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Shape2D> ShapeEntity<T> createFor(T shape) {
		// Checks run in this order and the first match wins; any other Shape2D, including null,
		// gets the anonymous fallback.
		if (shape instanceof Rectangle) {
			return (ShapeEntity<T>) new RectangleEntity((Rectangle) shape);
		} else if (shape instanceof Polygon) {
			return (ShapeEntity<T>) new PolygonEntity((Polygon) shape);
		} else if (shape instanceof Circle) {
			return (ShapeEntity<T>) new CircleEntity((Circle) shape);
		} else if (shape instanceof Ellipse) {
			return (ShapeEntity<T>) new EllipseEntity((Ellipse) shape);
		} else if (shape instanceof ThickLine) {
			return (ShapeEntity<T>) new LineEntity((ThickLine) shape);
		} else {
			return new ShapeEntity<T>(shape) {
				@Override
				public void drawShape(ShapeRenderer shapeRenderer) {
					ShapeUtils.draw(shapeRenderer, shape);
				}
			};
		}
	}

	@Override
	public float getAlpha() {
		return color.a;
	}

	public Color getColor() {
		return color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public T getShape() {
		return shape;
	}

	public ShapeRenderer.ShapeType getShapeType() {
		return shapeType;
	}

	@Override
	public void setAlpha(float alpha) {
		// A new Color is built instead of setting a, because the default is the shared Color.BLACK
		// constant, and changing it would affect every user of that constant.
		color = new Color(color.r, color.g, color.b, alpha);
	}

	@Override
	public boolean containsPoint(float localX, float localY) {
		// Coordinates reach the shape unchanged, so the shape's own coordinates serve as this
		// entity's local space.
		return shape.contains(localX, localY);
	}

	@Override
	public void draw(Batch batch) {
		// The matrix is used only when enabled and the entity is not at identity; position (0,0),
		// scale 1 and rotation 0 skip it.
		if (this.isTransformed && (getX() != 0 || getY() != 0 || getScaleX() != 1 || getScaleY() != 1 || getRotation() != 0)) {
			// Created once and reused on later draws.
			if (tMatrixTransform == null) {
				tMatrixTransform = new TransformModifier(new Matrix4());
			}
			Matrix4 tmat = tMatrixTransform.getTransform();
			// Reset to identity on each draw so earlier values do not accumulate.
			tmat.idt();
			Matrix4Accessor.setRotation(tmat, getRotation());
			Matrix4Accessor.setScaleXY(tmat, getScaleX(), getScaleY());
			Matrix4Accessor.setTranslation(tmat, getX(), getY());
			tMatrixTransform.begin(batch, null);
		}
		// The batch must be a ShapeBatch, or this cast throws ClassCastException.
		ShapeBatch shapeBatch = (ShapeBatch) batch;
		ShapeRenderer shapeRenderer = shapeBatch.beginShapes(shapeType);
		shapeRenderer.setAutoShapeType(true);
		shapeRenderer.setColor(color);
		Gdx.gl.glLineWidth(lineWidth);
		this.drawShape(shapeRenderer);
		shapeBatch.endShapes();
		// Repeats the test above so end is called exactly when begin was.
		if (this.isTransformed && (getX() != 0 || getY() != 0 || getScaleX() != 1 || getScaleY() != 1 || getRotation() != 0)) {
			tMatrixTransform.end(batch, null);
		}
	}

	public abstract void drawShape(ShapeRenderer shapeRenderer);

	public boolean isTransformed() {
		return isTransformed;
	}

	@Override
	public void onUpdated(float delta) {
		// do nothing
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setShape(T shape) {
		this.shape = shape;
	}

	public void setShapeType(ShapeRenderer.ShapeType shapeType) {
		this.shapeType = shapeType;
	}

	public void setTransformed(boolean isTransformed) {
		this.isTransformed = isTransformed;
	}

}
