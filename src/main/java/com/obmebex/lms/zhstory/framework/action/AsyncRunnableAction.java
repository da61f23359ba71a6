/*
 * Wraps a Runnable that update() runs without calling complete(). The action therefore finishes
 * only through autoComplete or an outside call to complete().
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * 包装runnable行动,异步执行
 *
 */
public class AsyncRunnableAction extends Action {

	final static String TYPE_NAME = "async runnable action";

	/** 需要执行的RUNNABLE */
	private Runnable runnable;

	public AsyncRunnableAction(Runnable runnable) {
		this.runnable = runnable;
	}

	public AsyncRunnableAction(BaseStoryWorld world, Runnable runnable) {
		this(runnable);
		this.tracer = world.getStepListener();
	}

	@Override
	public void logStart() {
		// logName is set here rather than in a constructor, so it stays empty until logStart()
		// runs.
		logName = TYPE_NAME;
		super.logStart();
	}

	@Override
	public void update() {
		super.update();
		runnable.run();
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

}
