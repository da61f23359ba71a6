/*
 * Animates an entity's X, Y or both. setFrom and addTo build the start vector delta, either
 * absolute or added to the current position. setTo and addFrom build the end vector target5.
 * prepare snaps the entity to the start and builds the engine tween toward the end.
 */
package com.obmebex.lms.zhstory.framework.tween;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;

public class PositionTween extends TweenAction<PositionTween> {

	private Vector2 target5 = new Vector2();
	private Vector2 delta = new Vector2();

	public PositionTween(Entity entity) {
		super(entity);
	}

	/**
	 * 在当前位置上增加相对位置。
	 */
	@Override
	public PositionTween addTo(Object value) {
		if (!(value instanceof Vector2))
			return this;
		Vector2 v = (Vector2) value;
		delta.x += v.x;
		delta.y += v.y;
		relative = true;
		return this;
	}

	/**
	 * 设置实体的位置。
	 */
	@Override
	public PositionTween setTo(Object value) {
		if (!(value instanceof Vector2))
			return this;
		// The caller's vector is stored, not copied, so a later addFrom changes the caller's
		// object too.
		target5 = (Vector2) value;
		fromRelative = false;
		return this;
	}

	/**
	 * 在当前位置上增加相对位置。
	 */
	@Override
	public PositionTween addFrom(Object value) {
		if (!(value instanceof Vector2))
			return this;
		Vector2 v = (Vector2) value;
		target5.x += v.x;
		target5.y += v.y;
		fromRelative = true;
		return this;
	}

	@Override
	protected PositionTween prepare() {
		// Only one axis is tweened when the two modes match and the raw stored vectors differ on
		// just that axis, e.g. start (0,0) and end (0,50) move only Y from 0 to 50. Any other
		// combination tweens both axes.
		if (relative == fromRelative && target5.x == delta.x && target5.y != delta.y) {
			if (fromRelative) {
				target5.y += target.getY();
			}
			if (relative) {
				target.setY(target.getY() + delta.y);
			} else {
				target.setY(delta.y);
			}
			tween = Tween.to(target, 201, speed).target(target5.y);
			return this;
		} else if (relative == fromRelative && target5.x != delta.x && target5.y == delta.y) {
			if (fromRelative) {
				target5.x += target.getX();
			}
			if (relative) {
				target.setX(target.getX() + delta.x);
			} else {
				target.setX(delta.x);
			}
			tween = Tween.to(target, 200, speed).target(target5.x);
		} else {
			// A relative end has the current position added inside prepare, so each play adds it
			// again.
			if (fromRelative) {
				target5.x += target.getX();
				target5.y += target.getY();
			}
			if (relative) {
				target.setX(target.getX() + delta.x);
				target.setY(target.getY() + delta.y);
			} else {
				target.setX(delta.x);
				target.setY(delta.y);
			}
			tween = Tween.to(target, 202, speed).target(target5.x, target5.y);
		}
		return this;
	}

	@Override
	public PositionTween setFrom(Object value) {
		if (!(value instanceof Vector2))
			return this;
		delta = (Vector2) value;
		relative = false;
		return this;
	}
}
