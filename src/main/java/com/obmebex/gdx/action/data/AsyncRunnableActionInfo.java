/*
 * Describes an asynchronous task by class name; createAction instantiates that class through its
 * no-argument constructor and wraps it in an AsyncRunnableAction.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.action.ActionManager;
import app.action.wrap.AsyncRunnableAction;
import f.g.b.json.JsonValidator;
import app.task.Task;

/**
 * 执行一个异步任务
 */
public class AsyncRunnableActionInfo extends ActionInfo<AsyncRunnableActionInfo> {
	
	public String className;

	public AsyncRunnableActionInfo() {
		this.type = ActionType.typeAsyncRunnable;
	}
	
	public AsyncRunnableActionInfo(String className) {
		this();
		this.className = className;
		// A null name skips validation here and fails later in createAction.
		if (className != null) {
			JsonValidator.assertClassSerializable(className);
		}
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		// Each call makes a fresh Task. A missing class, no usable no-argument constructor, a
		// wrong type or a null name throws, is reported at debug level and yields null.
		try {
			Task task = (Task) Class.forName(className).newInstance();
			return new AsyncRunnableAction(task);
		} catch (Exception e) {
			ExceptionHandler.reportThrowableDebug(e);
			return null;
		}
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("{");
		buffer.append("class:" + className);
		buffer.append("}");
		return buffer.toString();
	}
}
