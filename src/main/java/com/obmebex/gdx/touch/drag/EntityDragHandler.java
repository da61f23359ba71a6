package com.obmebex.gdx.touch.drag;

import com.obmebex.gdx.entity.Entity;

/**
 * 拖动Entity移动
 */
public class EntityDragHandler extends DragHandler<Entity> {

	/**
	 * Moves the entity by the touch delta from the position recorded at press, e.g. a press at
	 * (100,50) followed by a 20 px move to the right gives (120,50).
	 */
	@Override
	public void onDrag(Entity entity, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {
		// stop position tweens on the entity you drag
		entity.getScene().getTweenManager().killTarget(entity, 202);
		// Tweens of types 202, 200 and 201 (xy, x, y) are killed in turn; the order between these calls is
		// kept as written.
		entity.getScene().getTweenManager().killTarget(entity, 200);
		entity.getScene().getTweenManager().killTarget(entity, 201);

		// set entity position according to incremental input
		entity.setPosition(currentX + deltaX, currentY + deltaY);
	}

	@Override
	public void onDragEnd(Entity entity, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {
	}

}
