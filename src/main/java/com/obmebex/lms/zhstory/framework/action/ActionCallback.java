package com.obmebex.lms.zhstory.framework.action;

/**
 * 当Action正常完成时调用的Listener的接口 
 */
public interface ActionCallback {

	/**
	 * 会在Action正常完成时调用
	 */
	void onComplete(Action action);
}
