/*
 * Picks one of two branches when it starts and then forwards updates to that branch. children()
 * reports only the chosen branch once one is picked and both non-null branches before that, so
 * accepts and flatten see every possible branch until the choice is made.
 */
package app.action2;

import app.action.Action;
import app.action.ActionManager;
import com.obmebex.gdx.condition.Condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConditionAction extends ActionGroup<ConditionAction> {
	static final String NAME = "ConditionAction";

	protected Condition condition;
	protected Action ifTrue;
	protected Action ifFalse;

	private Action current;

	public ConditionAction(Condition condition, Action ifTrue) {
		this(condition, ifTrue, null);
	}

	public ConditionAction(Condition condition, Action ifTrue, Action ifFalse) {
		this.condition = condition;
		this.ifTrue = ifTrue;
		this.ifFalse = ifFalse;
	}

	@Override
	public List<Action> children() {
		if (this.current != null) {
			return Collections.singletonList(this.current);
		}
		List<Action> children = new ArrayList<>();
		if (this.ifTrue != null) {
			children.add(this.ifTrue);
		}
		if (this.ifFalse != null) {
			children.add(this.ifFalse);
		}
		return children;
	}

	@Override
	public void onUpdate(ActionManager am, float elapsed) {
		if (this.current != null) {
			this.current.onUpdate(am, elapsed);
		}
	}

	@Override
	public void onAdded(ActionManager am) {
		if (this.current != null && this.current.isRunning()) {
			this.current.onAdded(am);
		}
	}

	@Override
	public void onFinish(ActionManager am) {
		// A null condition keeps whatever branch was chosen before, which is null at first, so
		// nothing runs.
		if (this.condition != null) {
			if (this.condition.value()) {
				this.current = this.ifTrue;
			} else {
				this.current = this.ifFalse;
			}
		}
		// A false condition with no ifFalse leaves current null; isRunning is then false and the
		// action ends at once.
		if (this.current != null) {
			this.current.onBegin(am);
			this.current.onFinish(am);
		}
	}

	@Override
	public boolean isRunning() {
		return this.current != null && this.current.isRunning();
	}

	public Action getCurrent() {
		return this.current;
	}

	public Action getIfFalse() {
		return this.ifFalse;
	}

	public Action getIfTrue() {
		return this.ifTrue;
	}
}
