/*
 * Describes a named action to run on a named actor. On each call, createAction looks the actor up
 * in the action manager's world and wraps it in an ActorAction with the stored action name and
 * arguments.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.StringUtils;

import app.action.Action;
import app.action.ActionManager;
import app.actor.ActorAction;
import app.actor.ActorAnimator;

/**
 * 执行Actor的动作
 */
public class ActorActionInfo extends ActionInfo<ActorActionInfo> {
	
	public String actorName;
	public String actionName;
	public String[] actionArguments;

	public ActorActionInfo () {
		this.type = ActionType.typeActor;
	}
	
	public ActorActionInfo(String actorName, String actionName, String... actionArguments) {
		this();
		this.actorName = actorName;
		this.actionName = actionName;
		this.actionArguments = actionArguments;
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		// If no entity has that name, or it is not an ActorAnimator, the failure is reported at
		// debug level and null is returned; sequence and parallel containers add that null as a
		// child.
		Entity entity = actionManager.getWorld().getEntity2(actorName);
		if (entity != null && entity instanceof ActorAnimator) {
			return new ActorAction((ActorAnimator) entity, actionName, actionArguments);
		} else {
			ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Failed to find actor, name:" + actorName));
			return null;
		}
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("{");
		buffer.append("type:" + type);
		buffer.append(", actorName:" + actorName);
		buffer.append(", actionName:" + actionName);
		buffer.append(", actionArguments:[" + StringUtils.join(actionArguments, ",") + "]");
		buffer.append("}");
		return buffer.toString();
	}
}
