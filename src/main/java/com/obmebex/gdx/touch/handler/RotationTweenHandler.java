/*
 * Turns an entity to targetRotation on press and back to its earlier angle on release. Both moves
 * are tweens of type 100 on the scene's tween manager, taking riseDuration and fallDuration. The
 * earlier angle is fixed at the first press, taken from startRotation or else from the entity's
 * rotation. Each callback first stops the entity's type-100 tweens so that press and release never
 * run against each other. setEntity makes both callbacks act on a fixed entity instead of the
 * touched one.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

import aurelienribon.tweenengine.Tween;

/** 旋转按钮手柄 */
public class RotationTweenHandler extends TouchHandler<Entity> {

	private static final float DEFAULT_RISE = .15f;
	private static final float DEFAULT_FALL = .2f;

	private float riseDuration = DEFAULT_RISE;
	private float fallDuration = DEFAULT_FALL;

	private float targetRotation; // 目标角度
	private Float startRotation; // 起始角度

	private transient Float savedRotation; // 以前角度

	/**
	 * When set, replaces the touched entity in both callbacks, so one touch area can turn a
	 * different entity.
	 */
	private Entity entity;

	public RotationTweenHandler(float targetRotation) {
		this.targetRotation = targetRotation;
	}

	/**
	 * Only the fall duration is given; the rise keeps its 0.15 default.
	 */
	public RotationTweenHandler(float targetRotation, float fallDuration) {
		this.targetRotation = targetRotation;
		this.fallDuration = fallDuration;
	}

	public RotationTweenHandler(float targetRotation, float riseDuration, float fallDuration) {
		this.targetRotation = targetRotation;
		this.riseDuration = riseDuration;
		this.fallDuration = fallDuration;
	}

	public RotationTweenHandler(float targetRotation, float startRotation, float riseDuration, float fallDuration) {
		this.targetRotation = targetRotation;
		this.startRotation = startRotation;
		this.riseDuration = riseDuration;
		this.fallDuration = fallDuration;
	}

	public RotationTweenHandler setEntity(Entity entity) {
		this.entity = entity;
		return this;
	}

	@Override
	public void onPress(Entity entity, int pointer, float worldX, float worldY) {
		if (this.entity != null) {
			entity = this.entity;
		}

		// Without a scene no tween can run, and savedRotation stays unset.
		if (entity.getScene() == null) {
			return;
		}
		// Set only once, so a press during the fall tween does not store a half-turned angle as
		// the resting one.
		if (savedRotation == null) { // 没有保存原始角度，马上保存
			savedRotation = (startRotation != null) ? startRotation : entity.getRotation();
		}

		// 简单的旋转
		entity.getScene().getTweenManager().killTarget(entity, 100);
		// Uses the same tween type that killTarget just stopped, so this tween replaces any press
		// or release tween still running.
		Tween.to(entity, 100, riseDuration).target(targetRotation)
				.start(entity.getScene().getTweenManager());
	}

	@Override
	synchronized public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
		if (this.entity != null) {
			entity = this.entity;
		}

		// A release before any recorded angle, or without a scene, does nothing.
		if (savedRotation == null || entity.getScene() == null) {
			return;
		}

		// 简单的旋转
		entity.getScene().getTweenManager().killTarget(entity, 100);
		Tween.to(entity, 100, fallDuration).target(savedRotation)
				.start(entity.getScene().getTweenManager());
	}

}
