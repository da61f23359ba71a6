/*
 * Describes a branch: a Condition class chosen by name, plus an optional description for each
 * outcome, built into a ConditionAction.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.action.ActionManager;
import app.action2.ConditionAction;

/**
 * 通过条件判断，选择执行子动作
 */
public class ConditionActionInfo extends ActionInfo<ConditionActionInfo> {
	
	public String className;
	
	public ActionInfo trueActionInfo;
	public ActionInfo falseActionInfo;

	public ConditionActionInfo() {
		this.type = ActionType.typeCondition;
	}

	public ConditionActionInfo(String className, ActionInfo trueActionInfo, ActionInfo falseActionInfo) {
		this();
		this.className = className;
		this.trueActionInfo = trueActionInfo;
		this.falseActionInfo = falseActionInfo;
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		// The condition is created first, so a bad class name returns null before either branch is
		// built. A null branch description gives a null branch; an exception while building a
		// branch is also caught here and discards the whole action.
		try {
			Condition condition = (Condition) Class.forName(className).newInstance();
			Action trueAction = (trueActionInfo != null) ? trueActionInfo.createAction(actionManager) : null;
			Action falseAction = (falseActionInfo != null) ? falseActionInfo.createAction(actionManager) : null;
			return new ConditionAction(condition, trueAction, falseAction);
		} catch (Exception e) {
			ExceptionHandler.reportThrowableDebug(e);
			return null;
		}
	}
}
