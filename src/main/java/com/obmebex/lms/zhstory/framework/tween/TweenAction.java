/*
 * Base for fluent tween builders on one entity. Subclasses record start and end values, and play
 * calls their prepare to snap the entity to the start and create tween. play then applies easing,
 * delay and repeat settings and starts the tween on the ActionManager. Make settings before play;
 * setCallback needs the tween that play creates.
 */
package com.obmebex.lms.zhstory.framework.tween;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;

import app.action.ActionManager;

import com.obmebex.gdx.entity.Entity;

public abstract class TweenAction<T extends TweenAction> {

	protected int tweenType;
	protected float typeValue;
	// 这个动画对象
	protected Tween tween;
	// 是相对值
	protected boolean relative;
	protected boolean fromRelative;
	protected Entity target;

	/**
	 * Passed to Tween.to as the duration in every subclass's prepare.
	 */
	protected float speed = 0;

	protected TweenEquation easing;
	protected float delay;
	protected boolean hasTweenType;
	protected TweenCallback listener;

	public TweenAction(Entity entity) {
		target = entity;
	}

	/**
	 * 设置实体的位置。
	 *
	 * @param value
	 * @return
	 */
	public abstract T setTo(Object value);

	/**
	 * 在当前位置上增加相对位置。
	 * @param addTo
	 * @return
	 */
	public abstract T addTo(Object addTo);

	/**
	 * 在实体的当前位置上移动实体的相对动画。
	 * @param value
	 * @return
	 */
	public abstract T addFrom(Object value);

	/**
	 * 设置初始位置。
	 *
	 * @param value
	 * @return
	 */
	public abstract T setFrom(Object value);

	/**
	 * 应用补间到动画管理器
	 */
	public T play(ActionManager manager) {
		prepare();
		target.setVisibility(0);
		tween.ease(easing);
		tween.delay(delay);
		// setTweenType selects a yoyo repeat. setType leaves this flag alone, which gives a plain
		// repeat with the same count and delay.
		if (hasTweenType) {
			// typeValue is the delay between repeats.
			tween.repeatYoyo(tweenType, typeValue);
		} else {
			tween.repeat(tweenType, typeValue);
		}
		tween.start(manager).setCallback(listener);
		return (T) this;
	}

	/**
	 * 准备当前的补间动画
	 *
	 * @return
	 */
	protected abstract T prepare();

	public T setDelay(float delay) {
		this.delay = delay;
		return (T) this;
	}

	public T setTweenType(int type, float value) {
		tweenType = type;
		typeValue = value;
		hasTweenType = true;
		return (T) this;
	}

	/**
	 * 此翻译更新时的回调。
	 */
	public T setCallback(TweenCallback callback) {
		// tween is null until play has run prepare, so calling this earlier throws
		// NullPointerException. Called afterwards, it replaces the callback that play attached.
		tween.setCallback(callback);
		return (T) this;
	}

	/**
	 * 设置动画的速度。
	 *
	 * @param speed
	 * @return
	 */
	public T setSpeed(float speed) {
		this.speed = speed;
		return (T) this;
	}

	/**
	 * 设置动画的类型。
	 *
	 * @param type
	 * @param value
	 */
	public T setType(int type, float value) {
		tweenType = type;
		typeValue = value;
		return (T) this;
	}

	/**
	 * 设置插值方法
	 *
	 * @return
	 */
	public T setEasing(TweenEquation easing) {
		this.easing = easing;
		return (T) this;
	}
}
