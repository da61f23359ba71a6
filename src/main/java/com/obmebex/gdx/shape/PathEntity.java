/*
 * Renders a Polyline as thick segments joined by round caps, solid or dashed, after scaling each
 * point about origin and adding mOffset; points are copied first, so the stored ones never change.
 * drawRange draws straight to a ShapeRenderer, toShapes builds the same segments and circles as a
 * Shape2D, and drawPath stamps a texture at each point instead. In drawRange and toShapes, points
 * before startPoint still advance the dash pattern but produce nothing.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径
 *
 */
public class PathEntity extends ShapeEntity<Polyline> {

	static final float SINGLE_POINT_SCALE = 1.5f;

	/**
	 * Index below which drawRange and toShapes emit nothing; zero by default, so every point is
	 * drawn.
	 */
	private int startPoint;
	private boolean isDashLine;
	private float DEFAULT_DASH_LINE_INTERVAL = 20;

	// 当虚线的时候线段之间的间距
	private float dashLineInterval = DEFAULT_DASH_LINE_INTERVAL;

	protected Vector2 mOffset = new Vector2(0, 0);

	/**
	 * 新建路径
	 * 
	 * @param width
	 *            线宽
	 */
	public PathEntity(float width) {
		this(new Polyline(width));
	}

	/**
	 * 新建路径
	 * 
	 * @param shape
	 *            创体对象
	 */
	public PathEntity(Polyline shape) {
		super(shape);
	}

	public void addPoint(Vector2 point) {
		shape.addPoint(point);
	}

	@Override
	public void drawShape(ShapeRenderer shapeRenderer) {
		drawRange(shapeRenderer, 0, shape.getPointCount());
	}

	public void drawPath(Batch batch, TextureRegion pointTexture, int startPoint,
			int endPoint) {
		// A new Sprite is made on each call and its lower-left corner, not its centre, is placed
		// on each point; dashing and startPoint are not applied here.
		Sprite point = new Sprite(pointTexture);
		point.setColor(color);
		for (int i = startPoint; i < endPoint; i++) {
			Vector2 v = shape.getPoint(i).cpy();
			if (getScale() != 1.0f) {
				// Scales about origin: origin (0,0), point (10,5) and scale 2 give (20,10), and an
				// offset of (3,0) then gives (23,10).
				v.sub(origin).scl(getScale()).add(origin);
			}
			v.add(mOffset);
			point.setPosition(v.x, v.y);
			point.draw(batch);
		}
	}

	/**
	 * 根据起始点和结束点生成图形
	 */
	public Shape2D toShapes(int startPoint, int endPoint) {
		List<Shape2D> shapes = new ArrayList<Shape2D>();
		float lineWidth = shape.getWidth();
		if (this.getScale() != 1.0f) {
			lineWidth *= this.getScale();
		}
		Vector2 last = null;
		boolean print = true; // 是否画线
		float length = 0; // 连续虚点/虚线之间的长度
		// Mirrors drawRange step for step, adding a Circle or ThickLine wherever drawRange would
		// draw one, so a change to either loop belongs in both.
		for (int i = startPoint; i < endPoint; i++) {
			Vector2 p = shape.getPoint(i).cpy();
			if (this.getScale() != 1.0f) {
				p.sub(origin).scl(this.getScale()).add(origin);
			}
			p.add(mOffset);
			if (last != null) {
				length += last.dst(p);
				if (length >= dashLineInterval) {
					print = !print;
					if (isDashLine && print && i >= this.startPoint) {
						shapes.add(new Circle(last.x, last.y, shape.getWidth() / 2 * this.getScale()));
					}
					length = 0;
				}
				if (!isDashLine || print) {
					if (i >= this.startPoint) {
						shapes.add(new ThickLine(last, p, lineWidth));
					}
				}
			}
			if (!isDashLine || print) {
				// 确保起点为画圆
				if (i >= this.startPoint) {
					shapes.add(new Circle(p.x, p.y, shape.getWidth() / 2 * this.getScale()));
				}
			}
			last = p;
		}

		return new CompositeShape2(shapes);
	}

	public void drawRange(ShapeRenderer shapeRenderer, int startPoint, int endPoint) {
		float lineWidth = shape.getWidth();
		if (this.getScale() != 1.0f) {
			lineWidth *= this.getScale();
		}
		Vector2 last = null;
		boolean print = true; // 是否画线
		float length = 0; // 连续虚点/虚线之间的长度
		for (int i = startPoint; i < endPoint; i++) {
			Vector2 p = shape.getPoint(i).cpy();
			if (this.getScale() != 1.0f) {
				p.sub(origin).scl(this.getScale()).add(origin);
			}
			p.add(mOffset);
			if (last != null) {
				length += last.dst(p);
				// With interval 20 and points every 10 along x from 0 to 40, points 0 and 10 are
				// drawn and joined; at 20 the distance reaches 20 and drawing stops; at 40 it
				// reaches 20 again, so drawing resumes with a cap at 30 and a segment from 30 to
				// 40.
				if (length >= dashLineInterval) {
					print = !print;
					// The cap at last starts the new dash, since no circle was drawn there while
					// the gap was running.
					if (isDashLine && print && i >= this.startPoint) {
						shapeRenderer.circle(last.x, last.y, shape.getWidth() / 2 * this.getScale());
					}
					length = 0;
				}
				if (!isDashLine || print) {
					if (i >= this.startPoint) {
						shapeRenderer.rectLine(last, p, lineWidth);
					}
				}
			}
			if (!isDashLine || print) {
				// 确保起点为画圆
				if (i >= this.startPoint) {
					shapeRenderer.circle(p.x, p.y, shape.getWidth() / 2 * this.getScale());
				}
			}
			last = p;
		}
	}

	public Vector2 getOffset() {
		return mOffset;
	}

	public Polyline getPolyline() {
		return shape;
	}

	public Vector2 getPoint(int index) {
		return shape.getPoint(index);
	}

	public void removePoint(int index) {
		shape.removePointAt(index);
	}

	@Override
	public float getLineWidth() {
		return shape.getWidth();
	}

	public int getPointCount() {
		return shape.getPointCount();
	}

	@Override
	public void setLineWidth(float lineWidth) {
		shape.setWidth(lineWidth);
	}

	public void setDashLine(boolean isDashLine) {
		this.isDashLine = isDashLine;
	}

	public void setDashLineInterval(float dashLineInterval) {
		this.dashLineInterval = dashLineInterval;
	}

	public void setStartPoint(int startPoint) {
		this.startPoint = startPoint;
	}

	public int getStartPoint() {
		return startPoint;
	}

	public void translate(float offsetX, float offsetY) {
		// Sets an absolute offset; calling it twice with (5,0) leaves (5,0), not (10,0).
		mOffset.set(offsetX, offsetY);
	}

}
