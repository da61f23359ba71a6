/*
 * Animates the entity's scale as one float. setFrom and addTo set the start value delta, either
 * absolute or relative to the current scale. setTo and addFrom set the end value target4.
 */
package com.obmebex.lms.zhstory.framework.tween;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;

public class ScalarTween extends TweenAction<ScalarTween> {

	private float target4;

	private float delta;

	/**
	 * 构建一个动画来改变一个参数值的缩放。
	 */
	public ScalarTween(Entity entity) {
		super(entity);
	}

	/**
	 * 在当前尺寸上增加一个相对尺寸。
	 */
	@Override
	public ScalarTween addTo(Object value) {
		if (!(value instanceof Float))
			return this;
		float s = (Float) value;
		delta += s;
		relative = true;
		return this;
	}

	/**
	 * 设置实体的比例。
	 */
	@Override
	public ScalarTween setTo(Object value) {
		if (!(value instanceof Float))
			return this;
		target4 = (float) value;
		fromRelative = false;
		return this;
	}

	/**
	 * 增加实体当前缩放的相对比例。
	 */
	@Override
	public ScalarTween addFrom(Object value) {
		if (!(value instanceof Float))
			return this;
		float s = (Float) value;
		target4 += s;
		fromRelative = true;
		return this;
	}

	@Override
	protected ScalarTween prepare() {
		// The end is resolved before the start is applied, so a relative end counts from the scale
		// before the snap, e.g. scale 1, addFrom(0.5) and setFrom(2) jump to 2, then tween to 1.5.
		if (fromRelative) {
			target4 += target.getScale();
		}
		if (relative) {
			target.setScale(target.getScale() + delta);
		} else {
			target.setScale(delta);
		}
		tween = Tween.to(target, 303, speed).target(target4);
		return this;
	}

	@Override
	public ScalarTween setFrom(Object value) {
		if (!(value instanceof Float))
			return this;
		delta = (float) value;
		relative = false;
		return this;
	}
}
