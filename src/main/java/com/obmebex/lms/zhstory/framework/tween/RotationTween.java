/*
 * Animates an entity's rotation. setFrom and addTo give the start angle delta, either absolute or
 * added to the current angle. setTo and addFrom give the end angle target3.
 */
package com.obmebex.lms.zhstory.framework.tween;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

public class RotationTween extends TweenAction<RotationTween> {

	private float target3;
	private float delta;

	public RotationTween(Entity entity) {
		super(entity);
	}

	/**
	 * 在实体当前角度上增加一个相对旋转。
	 */
	@Override
	public RotationTween addTo(Object value) {
		if (!(value instanceof Float))
			return this;
		float t = (Float) value;
		delta += t;
		relative = true;
		return this;
	}

	/**
	 * 设置实体的旋转。
	 */
	@Override
	public RotationTween setTo(Object value) {
		if (!(value instanceof Float))
			return this;
		target3 = (float) value;
		fromRelative = false;
		return this;
	}

	/**
	 * 增加实体当前角度的相对旋转。
	 */
	@Override
	public RotationTween addFrom(Object value) {
		if (!(value instanceof Float))
			return this;
		float t = (Float) value;
		target3 += t;
		fromRelative = true;
		return this;
	}

	@Override
	protected RotationTween prepare() {
		// A relative end is resolved against the angle before the snap, e.g. current 30,
		// addFrom(15) and addTo(10) give end 45 and start 40.
		if (fromRelative) {
			target3 += target.getRotation();
		}
		if (relative) {
			target.setRotation(target.getRotation() + delta);
		} else {
			// With an absolute start the entity snaps to delta, which is 0 if setFrom was never
			// called.
			target.setRotation(delta);
		}
		tween = Tween.to(target, 100, speed).target(target3);
		return this;
	}

	@Override
	public RotationTween setFrom(Object value) {
		if (!(value instanceof Float))
			return this;
		delta = (float) value;
		relative = false;
		return this;
	}
}
