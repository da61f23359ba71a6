/*
 * Builds child stages from its stage index when executed, splices them into the world's current
 * sequence just after the running entry, then finishes itself.
 */
package com.obmebex.gdx.jade;

import app.action.game.WorldAction;
import app.action2.SequenceAction;

public abstract class JadeBatchStage extends JadeStage {

	private JadeWorld<?, ?> world2;
	private int stageIndex;

	public JadeBatchStage(JadeWorld world, int stageIndex) {
		this.world2 = world;
		this.stageIndex = stageIndex;
	}

	@Override
	public JadeWorld getWorld() {
		return this.world2;
	}

	@Override
	public void execute() {
		prepare(stageIndex);

		JadeStage[] actions = createActions(stageIndex);
		SequenceAction sa = this.world2.getCurrentHandle();
		// With the handle at index 3 and two children, they are inserted at 4 and 5 in array
		// order, so they run next.
		int base = sa.getIndex() + 1;
		for (int index = 0; index < actions.length; index++) {
			sa.addAt(base + index, new WorldAction(actions[index]));
		}
		finish();
	}

	public int getStageIndex() {
		return this.stageIndex;
	}

	public abstract void prepare(int stageIndex);

	public abstract JadeStage[] createActions(int stageIndex);

}
