/*
 * Describes a pause; createAction passes duration unchanged to a new DelayAction, and the
 * no-argument constructor leaves it at 0.
 */
package com.obmebex.gdx.action.data;

import app.action.Action;
import app.action.ActionManager;
import app.action2.DelayAction;

/**
 * 暂停时间
 */
public class DelayActionInfo extends ActionInfo<DelayActionInfo> {
	
	public float duration;

	public DelayActionInfo() {
		this.type = ActionType.typeDelay;
	}
	
	public DelayActionInfo(float duration) {
		this();
		this.duration = duration;
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		return new DelayAction(this.duration);
	}
}
