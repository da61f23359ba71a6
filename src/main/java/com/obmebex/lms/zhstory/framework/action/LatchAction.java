/*
 * Blocks the thread that calls update() until the CountDownLatch reaches zero, then completes the
 * action.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

import java.util.concurrent.CountDownLatch;

/**
 * 包装latch行动，等待latch打开后完成Action
 *
 */
public class LatchAction extends Action {

	final static String TYPE_NAME = "latch action";

	/** CountDownLatch 用来让执行线程等待 */
	private CountDownLatch latch;

	public LatchAction(CountDownLatch latch) {
		this.latch = latch;
	}

	public LatchAction(BaseStoryWorld world, CountDownLatch latch) {
		this(latch);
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
		
		try {
			latch.await();
		} catch (InterruptedException ex) {
		} finally {
			// complete() runs in finally, so an interrupted wait also ends in completion.
			complete();
		}
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

}
