/*
 * Runs a prepared tween on the world's base controller and completes the action when the tween
 * callback fires, with logStart() and logEnd() around the run.
 */
package com.obmebex.lms.zhstory.framework.action;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * 创建补间动画 TWEEN，会改变动画元素的属性
 *
 */
public class TweenAction extends Action {

	final static String TYPE_NAME = "tween action";
	
	/** 真正执行的TWEEN行动 */
	private BaseTween tween;
	
	/** 执行TWEEN的世界 */
	private BaseStoryWorld world;

	public TweenAction(BaseStoryWorld world, BaseTween tween) {
		super(world);

		this.world = world;

		this.tween = tween;
	}

	@Override
	public void logStart() {
		logName = TYPE_NAME;
		super.logStart();
	}
	
	@Override
	public void update() {
		super.update();
		
		logStart();
		// Replaces any callback already on the tween. It is set before start() so that it is in
		// place from the tween's first update.
		tween.setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				logEnd();
				complete();
			}

		});

		// 用world的控制器执行tween
		tween.start(world.getBaseController());
	}	

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}
	
	/**
	 * @return the tween
	 */
	public BaseTween getTween() {
		return tween;
	}
}
