/*
 * Starts every non-null child at once and keeps them in a separate list of active actions,
 * updating each running one every frame. A stopped child is retired with onRemoved, its callbacks
 * and onStop, then dropped from the list; the group runs while any active child runs.
 */
package app.action2;

import app.action.Action;
import app.action.ActionManager;
import app.action.Checkable;
import app.util.functional.ValueConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParallelAction<T extends ParallelAction> extends ActionContainer<T> implements Checkable {

	private List<Action> actions = new ArrayList<>();

	@Override
	public boolean check() {
		// check also needs each Checkable child's own check to pass, not just every child stopped.
		for (Action action : this.actions) {
			if (action.isRunning()) return false;
            if (action instanceof Checkable && !((Checkable)action).check()) return false;
		}
		return true;
	}

	@Override
	public void onUpdate(ActionManager am, float elapsed) {
		// An explicit iterator lets a retired child be removed during the loop.
		Iterator<Action> i = this.actions.iterator();
		while (i.hasNext()) {
			Action action = i.next();
			if (action.isRunning()) {
				action.onUpdate(am, elapsed);
			}
			if (!action.isRunning()) {
				action.onRemoved(am);
				for (ValueConsumer callback : (List<ValueConsumer>)action.getCallbacks()) {
					callback.accept(action);
				}
				action.onStop(am);
				i.remove();
			}
		}
	}

	@Override
	public void onAdded(ActionManager am) {
		for (Action action : this.actions) {
			if (action.isRunning()) {
				action.onAdded(am);
				for (ValueConsumer callback : (List<ValueConsumer>)action.getCallbacks()) {
					callback.accept(action);
				}
			}
		}
	}

	@Override
	public void onFinish(ActionManager am) {
		// Detaches the children through ActionContainer before starting each one here.
		super.onFinish(am);
		for (Action action : this.children) {
			if (action != null) {
				action.onBegin(am);
				action.onFinish(am);
                this.actions.add(action);
			}
		}
	}

	@Override
	public boolean isRunning() {
		for (Action action : this.actions) {
			if (action.isRunning()) return true;
		}
		return false;
	}
}
