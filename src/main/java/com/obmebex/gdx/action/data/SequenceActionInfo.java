/*
 * Describes children that run one after another, added in list order. Each createAction call
 * builds them into a new SequenceAction, so edits through addAction, removeAction or clearActions
 * affect only later builds.
 */
package com.obmebex.gdx.action.data;

import app.action.Action;
import app.action.ActionManager;
import app.action2.ActionContainer;
import app.action2.SequenceAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 组动作，一个接一个地完成其中的动作，这些动作由多个子动作组成
 */
public class SequenceActionInfo extends ActionInfo<SequenceActionInfo> {

	public List<ActionInfo> actionInfos = new ArrayList<>();

	public SequenceActionInfo() {
		this.type = ActionType.typeSequence;
	}

	/**
	 * Copied into an ArrayList so that addAction and removeAction work.
	 */
	public SequenceActionInfo(ActionInfo... actionInfos) {
		this(new ArrayList(Arrays.asList(actionInfos)));
	}

	public SequenceActionInfo(List<ActionInfo> actionInfos) {
		this();
		this.actionInfos = actionInfos;
	}

	public boolean addAction(ActionInfo actionInfo) {
		return this.actionInfos.add(actionInfo);
	}

	/**
	 * Removes the first element equal to the argument by equals, and returns whether one was
	 * found.
	 */
	public boolean removeAction(ActionInfo actionInfo) {
		return this.actionInfos.remove(actionInfo);
	}

	public void clearActions() {
		this.actionInfos.clear();
	}

	@Override
	public Action createAction(ActionManager actionManager) {
		ActionContainer sequence = new SequenceAction<>();
		for (ActionInfo actionInfo : this.actionInfos) {
			sequence.add(actionInfo.createAction(actionManager));
		}
		return sequence;
	}
}
