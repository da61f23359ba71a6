/*
 * Hands its inner action to the manager on start and reports itself as never running, so a
 * container moves straight on while the inner action runs separately.
 */
package app.action2;

import app.action.Action;
import app.action.ActionManager;

import java.util.Collections;
import java.util.List;

public class WrapperAction extends ActionGroup<WrapperAction> {

	private Action action;

	public WrapperAction(Action action) {
		this.action = action;
	}

	@Override
	public List<Action> children() {
		// Exposing the inner action lets accepts and flatten still reach it.
		return Collections.singletonList(action);
	}

	@Override
	public void onAdded(ActionManager am) {
		action.onAdded(am);
	}

	@Override
	public void onFinish(ActionManager am) {
		action.addTo(am);
	}

	// never keeps its container waiting
	@Override
	public boolean isRunning() {
		return false;
	}
}
