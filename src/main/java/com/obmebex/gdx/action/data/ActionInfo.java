/*
 * Data description of an action; type tags the subclass, createAction builds the live Action.
 */
package com.obmebex.gdx.action.data;

import app.action.Action;
import app.action.ActionManager;
import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 动作信息
 */
public abstract class ActionInfo<T extends ActionInfo> implements KeepMarker {
	public String type;
	
	public abstract Action createAction(ActionManager actionManager);
}
