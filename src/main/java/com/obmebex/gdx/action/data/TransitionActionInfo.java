/*
 * Describes a move to a module and game type; createAction passes the three stored fields to a new
 * TransitionAction.
 */
package com.obmebex.gdx.action.data;

import app.action.Action;
import app.action.ActionManager;
import app.action.game.TransitionAction;
import app.plugin.ServiceLocator;

/**
 * 启动下一个模块
 */
public class TransitionActionInfo extends ActionInfo<TransitionActionInfo> {
	
	public String moduleName;
	public String gameType;
	public String[] gameArguments;

	public TransitionActionInfo () {
		this.type = ActionType.typeTransition;
	}
	
	/**
	 * Reads the current module's package at construction, not when the action runs, so a module
	 * must be current here.
	 */
	public TransitionActionInfo(String gameType, String[] gameArguments) {
		this(ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameType, gameArguments);
	}

	public TransitionActionInfo(String moduleName, String gameType, String[] gameArguments) {
		this();
		this.moduleName = moduleName;
		this.gameType = gameType;
		this.gameArguments = gameArguments;
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		return new TransitionAction(this.moduleName, this.gameType, gameArguments);
	}
}
