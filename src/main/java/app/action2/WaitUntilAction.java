/*
 * Runs until its condition becomes true, reading it on each isRunning call; a null condition never
 * runs, so the action completes at once.
 */
package app.action2;

import app.action.ActionManager;
import app.action.BaseAction;
import com.obmebex.gdx.condition.Condition;

public class WaitUntilAction extends BaseAction<WaitUntilAction> {

	private Condition condition;

	public WaitUntilAction(Condition condition) {
		this.condition = condition;
	}

	@Override
	public void onFinish(ActionManager am) {
	}

	@Override
	public boolean isRunning() {
		return this.condition != null && !this.condition.value();
	}
}
