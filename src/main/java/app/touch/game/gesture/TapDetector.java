/*
 * Turns a down/up pair delivered to an entity into a tap callback, judged by the screen distance
 * between the two points. A short move counts as a tap outright, while a medium one counts only if
 * the release point still hits the entity.
 */
package app.touch.game.gesture;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import app.touch.game.TouchHandler;

import java.util.List;

/**
 * 实体点击检测器
 * 
 */
public abstract class TapDetector<T extends Entity> extends com.obmebex.gdx.touch.handler.TouchHandler<T> implements TapListener<T> {
	/** 点击移动阈值（20像素），移动距离小于该值即视为点击。 */
	private final static float TAP_DISTANCE = 20;

	/** 滑动检测阈值（50像素），移动距离超过该值即被忽略。 */
	private final static float DRAG_HIT_DISTANCE = 50;

	/** 起始点x坐标 */
	private float startX;

	/** 起始点y坐标 */
	private float startY;

	@Override
	public void onTouchEvent (T entity, int action, float x, float y, float rawX, float rawY) {
		switch (action) {
		case TouchHandler.ACTION_DOWN:
			startX = rawX;
			startY = rawY;
			break;
		case TouchHandler.ACTION_UP:
			if (entity == null || entity.getScene() == null) {
				break;
			}

			// The distance uses raw screen coordinates, while the scene hit test below uses the
			// world coordinates x and y. For example, a down at (100,100) and an up at (130,140)
			// give a distance of 50, which is not below DRAG_HIT_DISTANCE, so there is no tap.
			float moveDistance = new Vector2(startX, startY).sub(rawX, rawY).len();
			if (moveDistance < TAP_DISTANCE) {
				// 移动距离小于阈值，视为点击
				onTap(entity);
			} else if (moveDistance < DRAG_HIT_DISTANCE) {
				// 移动距离小于50，检查触点是否仍在实体上
				List<Entity> hitEntities = entity.getScene().getEntitiesAt(x, y);
				if (hitEntities.contains(entity)) {
					onTap(entity);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	abstract public void onTap (T entity);
}
