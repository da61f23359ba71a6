package com.obmebex.gdx.touch.drag;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.handler.TouchHandler;

/**
 * 拖动事件处理
 */
public abstract class DragHandler<T extends Entity> extends TouchHandler<T> {

	/**
	 * 初始X坐标
	 */
	private transient Float startX;

	/**
	 * 初始Y坐标
	 */
	private transient Float startY;

	/**
	 * 当前X坐标
	 */
	protected transient Float currentX;

	/**
	 * 当前Y坐标
	 */
	protected transient Float currentY;

	/**
	 * 触摸起始X
	 */
	private transient Float touchX;

	/**
	 * 触摸起始Y
	 */
	private transient Float touchY;

	@Override
	public void onPress(T entity, int pointer, float x, float y) {
		// The start position is taken only on the first press, so it stays the same across
		// repeated drags until setStartPosition changes it.
		if (startX == null || startY == null) {
			// 重置起始坐标（确保只取一次）
			startX = entity.getX();
			startY = entity.getY();
		}

		// 当前坐标
		currentX = entity.getX();
		currentY = entity.getY();

		// 触摸地点
		touchX = x;
		touchY = y;
	}

	@Override
	public void onMove(T entity, int pointer, float x, float y) {
		// A move with no press before it is ignored, so a drag that begins outside the entity does
		// nothing.
		if (touchX != null && touchY != null) {
			// 保证之前有点击过才能触发拖放
			onDrag(entity, x, y, startX, startY, x - touchX, y - touchY);
		}
	}

	@Override
	public void onRelease(T entity, int pointer, float x, float y) {
		if (touchX != null && touchY != null) {
			// 保证之前有点击过才能触发拖放
			onDragEnd(entity, x, y, startX, startY, x - touchX, y - touchY);
		}
	}

	/**
	 * 返回开始坐标
	 * 
	 * @return
	 */
	public Vector2 getStartPosition() {
		if (startX != null && startY != null) {
			return new Vector2(startX, startY);
		} else {
			return new Vector2(0, 0);
		}
	}

	/**
	 * 返回开始坐标
	 * 
	 * @return
	 */
	public float getStartX() {
		// Unboxing null throws a NullPointerException before the first press; getStartPosition
		// returns (0,0) instead.
		return startX;
	}

	/**
	 * 返回开始坐标
	 * 
	 * @return
	 */
	public float getStartY() {
		return startY;
	}

	/**
	 * 返回当前坐标
	 * 
	 * @return
	 */
	public Vector2 getCurrentPosition() {
		if (currentX != null && currentY != null) {
			return new Vector2(currentX, currentY);
		} else {
			return new Vector2(0, 0);
		}
	}

	/**
	 * 返回当前坐标
	 * 
	 * @return
	 */
	public float getCurrentX() {
		// Throws before the first press, same as getStartX.
		return currentX;
	}

	/**
	 * 返回当前坐标
	 * 
	 * @return
	 */
	public float getCurrentY() {
		return currentY;
	}

	/**
	 * 返回触摸起始坐标
	 * 
	 * @return
	 */
	public Vector2 getTouchPosition() {
		if (touchX != null && touchY != null) {
			return new Vector2(touchX, touchY);
		} else {
			return new Vector2(0, 0);
		}
	}

	/**
	 * 返回触摸起始坐标
	 * 
	 * @return
	 */
	public float getTouchX() {
		// Throws before the first press, same as getStartX.
		return touchX;
	}

	/**
	 * 返回触摸起始坐标
	 * 
	 * @return
	 */
	public float getTouchY() {
		return touchY;
	}

	/**
	 * 强制设置起始点。一般用于改变注册点后调整位置时使用。
	 * 
	 * @param startPosition
	 */
	public void setStartPosition(Vector2 startPosition) {
		startX = startPosition.x;
		startY = startPosition.y;
	}

	/**
	 * 拖拉行为效果
	 * 
	 * @param entity
	 *            拖拉对象
	 * 
	 * @param touchX
	 *            触摸X实时位置
	 * 
	 * @param touchY
	 *            触摸Y实时位置
	 * 
	 * @param startTouchX
	 *            对象起始X位置
	 * 
	 * @param startTouchY
	 *            对象起始Y位置
	 * 
	 * @param deltaX
	 *            触摸坐标X变化值
	 * 
	 * @param deltaY
	 *            触摸坐标Y变化值
	 */
	public void onDrag(T entity, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {}

	/**
	 * 拖拉行为结束
	 * 
	 * @param entity
	 *            拖拉对象
	 * 
	 * @param touchX
	 *            触摸X实时位置
	 * 
	 * @param touchY
	 *            触摸Y实时位置
	 * 
	 * @param startTouchX
	 *            对象起始X位置
	 * 
	 * @param startTouchY
	 *            对象起始Y位置
	 * 
	 * @param deltaX
	 *            触摸坐标X变化值
	 * 
	 * @param deltaY
	 *            触摸坐标Y变化值
	 */
	public void onDragEnd(T entity, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {}

}
