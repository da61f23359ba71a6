/*
 * Scales an entity up on press and back on release, using tweens of type 303 on the scene's tween
 * manager. The base size is fixed at the first press, taken from startScale or else from the
 * entity's scale. Press tweens to scale times that base over riseScale, and release tweens back to
 * the base over fallScale. setEntity redirects both callbacks to a fixed entity.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

import aurelienribon.tweenengine.Tween;

/** 缩放按钮手柄 */
public class ScaleTweenHandler extends TouchHandler<Entity> {

	private static final float DEFAULT_SCALE_UP = .075f;
	private static final float DEFAULT_SCALE_DOWN = .1f;

	/**
	 * Multiplier on the base size, for example base 2 and scale 1.1 tween to 2.2.
	 */
	private float scale;
	/**
	 * Passed to Tween.to as a duration, not a size.
	 */
	private float riseScale = DEFAULT_SCALE_UP;
	private float fallScale = DEFAULT_SCALE_DOWN;

	private Float startScale; // 指定的起始大小
	/**
	 * Recorded on the first press and kept, so a press during the fall tween does not take a
	 * shrinking size as the base.
	 */
	private transient Float savedScale; // 上一情况的大小

	private Entity entity;

	public ScaleTweenHandler(float scale) {
		this.scale = scale;
	}

	/**
	 * Gives the fall duration only; the rise keeps its 0.075 default.
	 */
	public ScaleTweenHandler(float scale, float fallScale) {
		this.scale = scale;
		this.fallScale = fallScale;
	}

	public ScaleTweenHandler(float scale, float riseScale, float fallScale) {
		this.scale = scale;
		this.riseScale = riseScale;
		this.fallScale = fallScale;
	}

	public ScaleTweenHandler(float scale, float startScale, float riseScale, float fallScale) {
		this.scale = scale;
		this.startScale = startScale;
		this.riseScale = riseScale;
		this.fallScale = fallScale;
	}

	public ScaleTweenHandler setEntity(Entity entity) {
		this.entity = entity;
		return this;
	}

	@Override
	public void onPress(Entity entity, int pointer, float worldX, float worldY) {
		if (this.entity != null) {
			entity = this.entity;
		}

		// Without a scene no tween can run and no base size is recorded.
		if (entity.getScene() == null) {
			return;
		}
		if (savedScale == null) { // 没有保存原始大小，马上保存
			savedScale = (startScale != null) ? startScale : entity.getScale();
		}

		// 简单的放大缩小
		entity.getScene().getTweenManager().killTarget(entity, 303);
		// Same tween type as the kill above, so any earlier scale tween is replaced. For example,
		// base 1 and scale 1.2 grow to 1.2 over 0.075.
		Tween.to(entity, 303, riseScale)
				.target(scale * savedScale).start(entity.getScene().getTweenManager());
	}

	@Override
	synchronized public void onRelease(Entity entity, int pointer, float worldX, float worldY) {
		if (this.entity != null) {
			entity = this.entity;
		}

		// A release before any recorded base size, or without a scene, does nothing.
		if (savedScale == null || entity.getScene() == null) {
			return;
		}

		// 简单的放大缩小
		entity.getScene().getTweenManager().killTarget(entity, 303);
		Tween.to(entity, 303, fallScale)
				.target(savedScale).start(entity.getScene().getTweenManager());
	}

	/**
	 * Gets scale.
	 *
	 * @return Value of scale.
	 */
	public float getScale() {
		return scale;
	}

	/** Set scale factor relative to the start scale. */
	public void setScale(float scale) {
		// Read on every press, so a change applies to the next press.
		this.scale = scale;
	}

	/**
	 * Sets new startScale.
	 *
	 * @param startScale New value of startScale.
	 */
	public void setStartScale(float startScale) {
		// Used only while savedScale is unset, so after the first press it no longer changes the
		// base size.
		this.startScale = startScale;
	}

	/**
	 * Gets startScale.
	 *
	 * @return Value of startScale.
	 */
	public float getStartScale() {
		return startScale;
	}
}
