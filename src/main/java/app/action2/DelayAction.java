/*
 * Waits a fixed time: onFinish starts it and onUpdate adds each frame's time, stopping once the
 * total reaches duration, so 0.3 per frame against 0.5 stops on frame two.
 */
package app.action2;

import app.action.ActionManager;
import app.action.BaseAction;

public class DelayAction extends BaseAction<DelayAction> {
	private float elapsed;
	private boolean running;

	protected float duration;

	public DelayAction(float duration) {
		this.duration = duration;
	}

	@Override
	public void onUpdate(ActionManager am, float elapsed) {
		this.elapsed += elapsed;
		if (this.elapsed >= this.duration) this.running = false;
	}

	@Override
	public void onFinish(ActionManager am) {
		this.running = true;
	}

	@Override
	public boolean isRunning() {
		return this.running;
	}
}
