/*
 * Wraps a Runnable that update() runs on the calling thread, then completes the action at once.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * 包装runnable行动，执行后立即完成
 *
 */
public class RunnableAction extends Action {

	final static String TYPE_NAME = "runnable action";

	/** 需要执行的RUNNABLE */
	private Runnable runnable;

	public RunnableAction(Runnable runnable) {
		this.runnable = runnable;
	}

	public RunnableAction(BaseStoryWorld world, Runnable runnable) {
		this(runnable);
		this.tracer = world.getStepListener();
	}

	@Override
	public void logStart() {
		logName = TYPE_NAME;
		super.logStart();
	}

	@Override
	public void update() {
		super.update();

		// If run() throws, complete() is skipped and the exception reaches the caller of update().
		runnable.run();

		complete();
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

}
