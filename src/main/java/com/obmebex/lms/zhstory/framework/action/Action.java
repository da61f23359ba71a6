/*
 * Gives story actions a shared life cycle: a subclass's update() does the work, and complete()
 * sends the completion notices. The completed flag lets the listener hear about completion at most
 * once. A DebugMonitor from the world, when there is one, receives logName on logStart() and drops
 * it on logEnd(), so those two calls are meant to bracket an action. Only the world constructor
 * calls the subclass's initTypeName(); the no-argument constructor skips it.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.debug.DebugMonitor;

/**
 * 基本行动(或事件)抽象类. 包括语音对话,动画,MTWEEN动画等
 */
abstract public class Action implements StoryAction {

	/** Action行动类型 */
	protected String typeName;

	/** 用来log用的行动名字 */
	protected String logName = "";

	/** 是否自动的在update()完成行动 */
	protected boolean autoComplete;

	/** 当行动正常结束时，对应的Listener */
	private ActionCallback listener;

	/** 行动已完成后再次调用complete()时，是否再次通知callback */
	private boolean notifyRepeat;

	/** 行动完成时需要通知的Callback */
	private ActionCallback2 callback;

	/** 行动是否完成 */
	protected boolean completed = false;

	/** 行动状态log */
	protected DebugMonitor tracer;

	public Action(BaseStoryWorld world) {
		// tracer stays null when an action is built without a world, which is why every logging
		// call checks it first.
		tracer = world.getStepListener();
		initTypeName();
	}

	public Action() {
	}

	/**
	 * 执行状态前需要调用
	 */
	public void logStart() {
		if (tracer != null) {
			tracer.addMessage(logName);
		}
	}

	/**
	 * 完成状态记录
	 */
	public void complete() {
		// The listener fires only on the first call, before completed is set. Later calls reach
		// only the callback, and only when notifyRepeat is true.
		if (!completed) {
			if (getListener() != null) {
				getListener().onComplete(this);
			}
			if (getCallback() != null) {
				getCallback().onComplete(this);
			}
			// 标记完成
			completed = true;
		} else {
			// 是否重复通知
			if (notifyRepeat && getCallback() != null) {
				getCallback().onComplete(this);
			}
		}
	}

	public ActionCallback getListener() {
		return listener;
	}

	public ActionCallback2 getCallback() {
		return callback;
	}

	public boolean isNotifyRepeat() {
		return notifyRepeat;
	}

	/**
	 * 执行行动, 若设置了autoComplete则直接完成
	 */
	public void update() {
		// Subclasses call super.update() first, so with autoComplete set, complete() runs before
		// the subclass's own work.
		if (autoComplete) {
			complete();
		}
	}

	/**
	 * 执行完成后log
	 */
	public void logEnd() {
		if (tracer != null) {
			tracer.removeMessage(logName);
		}
	}

	/**
	 * @param listener
	 *        the listener to set
	 */
	public void setListener(ActionCallback listener) {
		this.listener = listener;
	}

	/**
	 * @param callback
	 *        the callback to set
	 */
	public void setCallback(ActionCallback2 callback) {
		this.callback = callback;
	}

	/**
	 * @param autoComplete
	 *        the autoComplete to set
	 */
	public void setAutoComplete(boolean autoComplete) {
		this.autoComplete = autoComplete;
	}

	/**
	 * 设置初始化Action类型名
	 */
	abstract public void initTypeName();

	/**
	 * @param notifyRepeat
	 *        the notifyRepeat to set
	 */
	public void setNotifyRepeat(boolean notifyRepeat) {
		this.notifyRepeat = notifyRepeat;
	}
}
