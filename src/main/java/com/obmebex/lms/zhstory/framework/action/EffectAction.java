/*
 * Plays a TweenEffect on the world's base controller and completes the action from the tween
 * callback.
 */
package com.obmebex.lms.zhstory.framework.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.tween.TweenEffect;

/**
 * 执行一个补间效果的行动
 */
public class EffectAction extends Action {

	final static String TYPE_NAME = "effect action";

	private TweenEffect effect;

	/** 执行Effect的世界 */
	private BaseStoryWorld world;

	/**
	 * Uses the no-argument super constructor, so tracer stays null, logStart() records nothing,
	 * and initTypeName() is never called.
	 */
	public EffectAction(BaseStoryWorld world, TweenEffect effect) {
		this.effect = effect;
		this.world = world;
	}

	@Override
	public void update() {
		super.update();

		logStart();
		// The callback goes on the object returned by play() and calls complete() whatever event
		// type it receives.
		effect.play(world.getBaseController()).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				complete();
			}
		});
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

}
