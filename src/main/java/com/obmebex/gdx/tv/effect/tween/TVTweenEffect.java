/*
 * Scales an entity by a fixed factor through the tween engine after an optional delay, and stops
 * that tween when the effect is turned off. Only the entity from the latest enable is tracked, so
 * a delayed start is dropped if the effect is disabled or moved to another entity first.
 */
package com.obmebex.gdx.tv.effect.tween;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.effect.TVEffect;

/**
 * 控制图标放大的效果
 */
public class TVTweenEffect<T extends Entity> implements TVEffect<T>{

	// 指示图标的放大的比例系数
	private float scale;

	private float originalValue = 1;

	private float targetValue = 1;

	// 当前等待延迟补间的实体
	private T pending;

	// 延迟开始补间的时间
	private float delay = 0;

	public TVTweenEffect(float spacing) {
		this.scale = spacing;
	}

	/**
	 * 设置延迟时间
	 * @param delay 延迟时间
	 */
	public TVTweenEffect setDelay(float delay) {
		this.delay = delay;
		return this;
	}

    /**
     * 设置目标值，默认为1
     *
     * @param scale 目标值
     */
    public TVTweenEffect setTarget(float scale) {
		this.targetValue = scale;
		return this;
	}

	@Override
	public void apply(T entity, boolean enable) {
		JadeWorld world = (JadeWorld) entity.getScene();

		if (enable) {
			pending = entity;
			world.runLater(() -> {
				// For example, enable on A and then on B before the delay ends: A's callback finds
				// B pending and does nothing.
				if (pending != entity) {
					return;
				}
				originalValue = entity.getScale();
				Tween.to(entity, 303, this.targetValue)
						.target(originalValue * this.scale)
						.build()
						.start(world.getTweenManager());
			}, delay);
		} else {
			if (pending == entity) {
				pending = null;
			}
			entity.stopTween(303);
		}
	}
}
