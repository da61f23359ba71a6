package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

/**
 * Line whose x/y is its start point; moving it drags the end by the same delta.
 */
public class LineEntity extends ShapeEntity<ThickLine> {

	/**
	 * 新建线
	 * 
	 * @param start
	 *            起点坐标
	 * @param end
	 *            终点坐标
	 * @param width
	 *            线宽
	 */
	public LineEntity(Vector2 start, Vector2 end, float width) {
		this(new ThickLine(start, end, width));
	}

	/**
	 * 新建线
	 * 
	 * @param startX
	 *            起点X坐标
	 * @param startY
	 *            起点Y坐标
	 * @param endX
	 *            终点X坐标
	 * @param endY
	 *            终点Y坐标
	 * @param width
	 *            线宽
	 */
	public LineEntity(float startX, float startY, float endX, float endY, float width) {
		this(new ThickLine(new Vector2(startX, startY), new Vector2(endX, endY), width));
	}

	/**
	 * 新建线
	 * 
	 * @param shape
	 *            创体对象
	 */
	public LineEntity(ThickLine shape) {
		super(shape);
	}

	@Override
	public void drawShape(ShapeRenderer renderer) {
		renderer.rectLine(shape.start, shape.end, shape.width);
	}

	public Vector2 getEndPoint() {
		return this.shape.end;
	}

	@Override
	public float getX() {
		return shape.start.x;
	}

	@Override
	public float getY() {
		return shape.start.y;
	}

	@Override
	public void setX(float x) {
		// Move the end by the start's delta before overwriting the start, to keep the length and
		// direction. For example, start 2 to 5 with end 10 gives end 13.
		this.shape.end.x += x - this.shape.start.x;
		this.shape.start.x = x;
	}

	@Override
	public void setY(float y) {
		// Same delta move on the y axis. The parent setter is not called.
		this.shape.end.y += y - this.shape.start.y;
		this.shape.start.y = y;
	}

	public ThickLine getLine() {
		return shape;
	}

	public Vector2 getStartPoint() {
		return this.shape.start;
	}

}
