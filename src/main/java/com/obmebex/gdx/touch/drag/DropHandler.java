/*
 * Ends a drag by choosing, among its drop boxes, the closest one that accepts the dragged entity
 * and calling onDrop, or calling onDropMiss when none qualifies. The acceptance test depends on
 * mode, and subclasses decide what a drop or a miss does.
 */
package com.obmebex.gdx.touch.drag;

import com.badlogic.gdx.math.Shape2D;
import com.esotericsoftware.spine.Slot;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.ShapeOverlap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拖动并放置到盒子
 */
public abstract class DropHandler extends EntityDragHandler {

	/** 与盒子边框重合即可 */
	public static final int MODE_INTERSECTS = 0;

	/** 只需要盒子范围里有物体的坐标 */
	public static final int MODE_CONTAINS_POSITION = 1;

	/** 只需要盒子范围里有物体中心点 */
	public static final int MODE_CONTAINS_CENTER = 2;

	/** 只需要盒子范围里有触摸点 */
	public static final int MODE_CONTAINS_POINT = 3;

	/**
	 * May hold null entries from the DropBox constructor; onDragEnd skips them.
	 */
	protected List<DropBox> boxes = new ArrayList<DropBox>();

	/** 默认使用正式的重合 */
	protected int mode = MODE_INTERSECTS;

	public DropHandler(DropBox... boxes) {
		// Boxes are added as given, nulls included, unlike the other constructors, which skip null
		// inputs.
		this.boxes.addAll(Arrays.asList(boxes));
	}

	public DropHandler(Entity... entities) {
		for (Entity entity : entities) {
			if (entity != null) {
				this.boxes.add(new DropBox(entity));
			}
		}
	}

	public DropHandler(Slot... transforms) {
		for (Slot transform : transforms) {
			if (transform != null) {
				this.boxes.add(new DropBox(transform));
			}
		}
	}

	public DropHandler(Shape2D... shapes) {
		for (Shape2D shape : shapes) {
			if (shape != null) {
				this.boxes.add(new DropBox(shape));
			}
		}
	}

	public DropHandler(List<DropBox> boxes) {
		// The caller's list itself is kept, so boxes it adds or removes later are seen here.
		this.boxes = boxes;
	}

	/**
	 * Returns this for chaining; the new mode takes effect at the next drag end.
	 */
	public DropHandler setMode(int mode) {
		this.mode = mode;
		return this;
	}

	/**
	 * 未放入任何盒子时执行的方法
	 * 
	 * @param dragged
	 * @param touchX
	 * @param touchY
	 */
	public abstract void onDropMiss(Entity dragged, float touchX, float touchY);

	public abstract void onDrop(Entity dragged, DropBox dropped, float touchX, float touchY);

	@Override
	public void onDragEnd(Entity entity, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {
		if (entity == null) {
			return;
		}
		DropBox resultBox = null;
		// Ties keep the earlier box because the comparison below is strict. Example: with two
		// accepting boxes at distances 40 and 25, the second one wins.
		float resultDistance = Float.MAX_VALUE;
		for (DropBox box : boxes) {
			// 盒子为空，跳过
			if (box == null) {
				continue;
			}

			// 拖动的起始位置位于盒子内，不适用
			if (box.containsPointVector(getStartPosition())) {
				continue;
			}

			// 盒子不接收，跳过
			if (!this.acceptsBox(box, entity, touchX, touchY)) {
				continue;
			}

			// 判断距离
			float currentDistance = entity.getPosition().dst(box.getBoundCenter());
			if (currentDistance < resultDistance) {

				// 更新结果
				resultBox = box;
				resultDistance = currentDistance;
			}
		}

		if (resultBox != null) {
			onDrop(entity, resultBox, touchX, touchY);
		} else {
			onDropMiss(entity, touchX, touchY);
		}
	}

	public boolean acceptsBox(DropBox box, Entity dragged, float touchX, float touchY) {
		return acceptsBounds(box.getBound(), dragged, touchX, touchY);
	}

	public boolean acceptsBounds(Shape2D box, Entity dragged, float touchX, float touchY) {
		if (mode == MODE_INTERSECTS) {
			return ShapeOverlap.overlaps(box, dragged.getCollisionBounds());
		} else if (mode == MODE_CONTAINS_POSITION) {
			return box.contains(dragged.getPosition());
		} else if (mode == MODE_CONTAINS_CENTER) {
			return box.contains(dragged.getCenter());
		} else if (mode == MODE_CONTAINS_POINT) {
			return box.contains(touchX, touchY);
		}
		// Any other mode value rejects every box, so every drop ends in onDropMiss.
		return false;
	}

}
