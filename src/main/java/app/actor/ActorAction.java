package app.actor;

import app.action.ActionManager;
import app.action.BaseAction;

public class ActorAction extends BaseAction<ActorAction> {
	static final String NAME = "ActorAction";

	protected ActorAnimator animator;
	protected String lookupKey;
	protected String animation;
	protected String[] params;

	public ActorAction(ActorAnimator animator, String animation, String... params) {
		this.animator = animator;
		this.animation = animation;
		this.params = params;
	}

	public ActorAction(String lookupKey, String animation, String... params) {
		this.lookupKey = lookupKey;
		this.animation = animation;
		this.params = params;
	}

	@Override
	public void onAdded(ActionManager am) {
		// Only plays when the animator is already set and still playing this animation, so an
		// action built from a key does nothing here.
		if (isRunning()) {
			this.animator.play(this.animation);
		}
	}

	@Override
	public void onFinish(ActionManager am) {
		// resolve the animator from the world when it was given by key
		if (this.lookupKey != null) {
			// Replaces any animator passed in; a key missing from the world leaves it null and
			// nothing is played.
			this.animator = (ActorAnimator)am.getWorld().find(this.lookupKey);
		}
		if (this.animator != null) {
			this.animator.playWithParams(this.animation, this.params);
		}
	}

	@Override
	public boolean isRunning() {
		// A null animator, as with an unresolved key, counts as finished.
		return this.animator != null && this.animator.isPlaying(this.animation);
	}

}
