/*
 * Describes a Runnable by class name; createAction instantiates it through its no-argument
 * constructor and wraps it in a RunnableAction.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.action.ActionManager;
import app.action.wrap.RunnableAction;
import f.g.b.json.JsonValidator;

/**
 * 执行一个Runnable
 */
public class RunnableActionInfo extends ActionInfo<RunnableActionInfo> {
	
	public String className;

	public RunnableActionInfo() {
		this.type = ActionType.typeRunnable;
	}
	
	public RunnableActionInfo(String className) {
		this();
		this.className = className;
		// A null name skips the serializability check and fails later in createAction.
		if (className != null) {
			JsonValidator.assertClassSerializable(className);
		}
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		// Builds a fresh instance per call; a missing class, bad constructor, non-Runnable class
		// or null name is reported at debug level and gives null.
		try {
			Runnable runnable = (Runnable) Class.forName(className).newInstance();
			return new RunnableAction(runnable);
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
