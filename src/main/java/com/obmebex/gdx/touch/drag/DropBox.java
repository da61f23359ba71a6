/*
 * Turns a shape, a Spine slot or an entity into a drop target whose own bound, not the rectangle
 * passed to the superclass, is used for every overlap and point test. It remembers the object it
 * was built from and, through setItem and clearItem, which item currently occupies it. It draws
 * nothing and does no per-frame work.
 */
package com.obmebex.gdx.touch.drag;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Shape2D;
import com.esotericsoftware.spine.Slot;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.ShapeOverlap;
import com.obmebex.gdx.shape.ShapeUtils;

/**
 * 可以拖放的地方
 * 
 */
public class DropBox extends Entity {

	private Shape2D bound;

	private Object item;

	private Object source;

	private String name;

	/**
	 * 直接使用某个形状对象
	 * 
	 * @param bound
	 */
	public DropBox(Shape2D bound) {
		super(ShapeUtils.getBounds(bound));
		// Only the bounds of the given shape are kept for hit tests; the shape itself is kept only
		// as the source.
		this.bound = ShapeUtils.getBounds(bound);
		this.source = bound;
	}

	public DropBox(Slot transform) {
		super(SpineAnimationEntity.getSlotPolygon(transform).getBoundingRectangle());
		// Slot boxes test against the slot polygon itself, while the entity rectangle is the
		// polygon's bounding box.
		this.bound = SpineAnimationEntity.getSlotPolygon(transform);
		this.name = transform.getData().getName();
		this.source = transform;
	}

	/**
	 * 以任意Entity对象为DropBox
	 * 
	 * @param entity
	 */
	public DropBox(Entity entity) {
		super(entity.getShapeBounds());
		// A copy is kept, so later changes to the entity's collision shape do not move this box.
		this.bound = ShapeUtils.copy(entity.getCollisionBounds());
		this.setTouchOverride(entity.getTouchBounds());
		this.name = entity.getName();
		this.source = entity;
	}

	/**
	 * 返回原始值
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getSource() {
		// Unchecked cast: asking for the wrong type fails with a ClassCastException at the
		// caller's assignment.
		return (T) source;
	}

	/** 使用bound判断重合 */
	@Override
	public boolean intersects(Shape2D collisionBounds) {
		return collisionBounds != null && ShapeOverlap.overlaps(this.bound, collisionBounds);
	}

	/** 使用bound判断重合 */
	@Override
	public boolean collidesWith(Entity other) {
		return other != null && intersects(other.getCollisionBounds());
	}

	/** 使用bound判断重合 */
	@Override
	public boolean containsPoint(float x, float y) {
		return bound.contains(x, y);
	}

	/**
	 * A null item marks the box as free, the same as clearItem.
	 */
	public void setItem(Object item) {
		this.item = item;
	}

	/**
	 * 清除item，恢复成非占用状态
	 */
	public void clearItem() {
		this.item = null;
	}

	public Shape2D getBound() {
		return bound;
	}

	public Vector2 getBoundCenter() {
		return ShapeUtils.getCenter(bound);
	}

	@SuppressWarnings("unchecked")
	public <T> T getItem() {
		return (T) item;
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
	}

	@Override
	public void onUpdated(float delta) {
	}

}
