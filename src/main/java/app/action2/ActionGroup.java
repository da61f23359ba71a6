/*
 * Adds filtering and flattening over a child list that subclasses supply. accepts is true if any
 * child filter accepts the object; flatten lists this group and then its descendants depth-first,
 * so Sequence[A, Parallel[B, C]] gives Sequence, A, Parallel, B, C.
 */
package app.action2;

import app.action.Action;
import app.action.BaseAction;
import app.action.ObjectFilter;

import java.util.ArrayList;
import java.util.List;

public abstract class ActionGroup<T extends ActionGroup> extends BaseAction<T> implements ObjectFilter {

	public abstract List<Action> children();

	@Override
	public boolean accepts(Object o) {
		for (Action action : this.children()) {
			if (action instanceof ObjectFilter && ((ObjectFilter) action).accepts(o)) {
				return true;
			}
		}
		return false;
	}

	public List<Action> flatten() {
		List array = new ArrayList<>();
		array.add(this);
		for (Action unwrapped : this.children()) {
			if (unwrapped instanceof ActionGroup) {
				array.addAll(((ActionGroup)unwrapped).flatten());
			} else {
				array.add(unwrapped);
			}
		}
		return array;
	}
}
