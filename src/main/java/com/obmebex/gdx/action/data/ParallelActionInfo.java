/*
 * Describes children that run at the same time; each createAction call builds every child
 * description into a new ParallelAction.
 */
package com.obmebex.gdx.action.data;

import app.action.Action;
import app.action.ActionManager;
import app.action2.ActionContainer;
import app.action2.ParallelAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏中添加了一组动作，其中包含多个子动作，游戏会同时执行这些子动作
 */
public class ParallelActionInfo extends ActionInfo<ParallelActionInfo> {

	public List<ActionInfo> actionInfos = new ArrayList<>();

	public ParallelActionInfo() {
		this.type = ActionType.typeParallel;
	}

	/**
	 * Copies the array into a new ArrayList, because the fixed-size list from Arrays.asList would
	 * make addAction throw.
	 */
	public ParallelActionInfo(ActionInfo... actionInfos) {
		this(new ArrayList(Arrays.asList(actionInfos)));
	}

	/**
	 * Keeps the given list by reference, so later edits to it change this description.
	 */
	public ParallelActionInfo(List<ActionInfo> actionInfos) {
		this();
		this.actionInfos = actionInfos;
	}

	public boolean addAction(ActionInfo actionInfo) {
		return this.actionInfos.add(actionInfo);
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		ActionContainer parallel = new ParallelAction<>();
		for (ActionInfo actionInfo : this.actionInfos) {
			// A child that fails to build is added as null.
			parallel.add(actionInfo.createAction(actionManager));
		}
		return parallel;
	}
}
