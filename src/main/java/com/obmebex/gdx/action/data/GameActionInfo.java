/*
 * Describes a game step such as adding or removing a popup or embedded game, preparing, starting,
 * restarting or disposing. The action field names the step, and the constants list the names this
 * class defines. Constructors without a module name take the current module's package at
 * construction time, and those without a seed draw one from Rand.nextInt(Integer.MAX_VALUE).
 * createAction builds a GameLaunchAction from the fields and, when entityName is set, attaches
 * that world entity if it is a GameEntity.
 */
package com.obmebex.gdx.action.data;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEntity;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.StringUtils;

import app.action.Action;
import app.action.ActionManager;
import app.action.game.GameLaunchAction;
import app.plugin.ServiceLocator;

import java.util.HashMap;

/**
 * 执行游戏动作信息。
 */
public class GameActionInfo extends ActionInfo<GameActionInfo> {
	public final static String ADD_POPUP = "add_popup";
	public final static String REMOVE_POPUP = "remove_popup";
	public final static String ADD_EMBEDDED = "add_embedded";
	public final static String REMOVE_EMBEDDED = "remove_embedded";
	public final static String PREPARE = "prepare";
	public final static String START_MAIN = "start_main";
	public final static String RESTART = "restart";
	public final static String DISPOSE = "dispose";
	public final static String GO_BACK_MAIN = "go_back_main";

	public String action;
	public String moduleName;
	public String gameType;
	public String[] gameArguments;
	public HashMap<String, String> gameParameters;
	/**
	 * Each createAction passes this same seed, so all actions built from one description share it
	 * until setSeed changes it.
	 */
	public long seed;
	public String entityName;

	public GameActionInfo() {
		this.type = ActionType.typeGame;
	}

	/**
	 * Sets only the action: module, type, arguments and parameters stay null, the seed is 0, and
	 * no current module is needed.
	 */
	public GameActionInfo(String action) {
		this(action, null, null, null, null, 0);
	}
	
	/**
	 * Reads ServiceLocator's current module now, so a module must be current when this runs; the
	 * seed is random.
	 */
	public GameActionInfo(String action, String gameType) {
		this(action, ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameType, null, null);
	}

	public GameActionInfo(String action, String gameType, String[] gameArguments) {
		this(action, ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameType, gameArguments, null);
	}
	
	public GameActionInfo(String action, String gameType, String[] gameArguments, HashMap<String, String> gameParameters) {
		this(action, ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameType, gameArguments, gameParameters);
	}

	public GameActionInfo(String action, String gameType, String[] gameArguments, HashMap<String, String> gameParameters, long seed) {
		this(action, ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameType, gameArguments, gameParameters, seed);
	}

	public GameActionInfo(String action, String moduleName, String gameType, String[] gameArguments, HashMap<String, String> gameParameters) {
		this(action, moduleName, gameType, gameArguments, gameParameters, Rand.nextInt(Integer.MAX_VALUE));
	}
	
	public GameActionInfo(String action, String moduleName, String gameType, String[] gameArguments, HashMap<String, String> gameParameters, long seed) {
		this();
		this.action = action;
		this.moduleName = moduleName;
		this.gameType = gameType;
		this.gameArguments = gameArguments;
		this.gameParameters = gameParameters;
		this.seed = seed;
	}

	public GameActionInfo setEntityName(String name) {
		this.entityName = name;
		return this;
	}

	public GameActionInfo setAction(String action) {
		this.action = action;
		return this;
	}

	public GameActionInfo setSeed(long seed) {
		this.seed = seed;
		return this;
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		GameLaunchAction gameAction = new GameLaunchAction(action, moduleName, gameType, gameArguments, gameParameters, seed);
		// A missing world, an unknown name or an entity that is not a GameEntity leaves the action
		// without an entity and reports nothing.
		if (entityName != null && actionManager.getWorld() != null) {
			Entity entity = actionManager.getWorld().getEntity2(entityName);
			if (entity != null && entity instanceof GameEntity) {
				gameAction.setEntity((GameEntity) entity);
			}
		}
		return gameAction;
	}
	/**
	 * Leaves out module, parameters, seed and entity name; null arguments print as [].
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("{");
		buffer.append("type:" + type);
		buffer.append(", action:" + action);
		buffer.append(", gameType:" + gameType);
		buffer.append(", gameArguments:[" + ((gameArguments != null) ? StringUtils.join(gameArguments, ",") : "") + "]");
		buffer.append("}");
		return buffer.toString();
	}
}
