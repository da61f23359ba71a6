/*
 * Runs its children one at a time in list order, moving on when the current child stops running.
 * index starts at -1 and startNext moves it forward, skipping null slots; a child that stops as
 * soon as it starts is finished on the spot and the next one started in the same call. After the
 * last child, running turns false and finished true, which check reports.
 */
package app.action2;

import app.action.Action;
import app.action.ActionManager;
import app.action.Checkable;
import app.util.functional.ValueConsumer;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

public class SequenceAction<T extends SequenceAction> extends ActionContainer<T> implements Checkable {

	private Action<?> current;
	private int index;
	private boolean running;
	private boolean finished;
	private boolean skipWait;

	public SequenceAction() {
		this.index = -1;
	}

	@Override
	public void onAdded(ActionManager am) {
		// Re-adding while a child is current notifies that child and its callbacks, drops it and
		// stops the sequence; index is kept.
		if (this.current != null) {
			this.current.onAdded(am);
			for (ValueConsumer callback : this.current.getCallbacks()) {
				callback.accept(this.current);
			}
			this.current = null;
		}
		this.running = false;
	}

	@Override
	public boolean check() {
		return this.finished;
	}

	private void advance(ActionManager am, float elapsed) {
		this.current.onUpdate(am, elapsed);
		if (!this.current.isRunning()) {
			this.finishCurrent(am);
		}
	}

	@Override
	public void onUpdate(ActionManager am, float elapsed) {
		// current is null after the last child finished or after onAdded cleared it.
		if (this.current == null) {
			this.running = false;
			return;
		}
		if (!this.current.isRunning()) {
            // unless skipWait is set, a stopped child whose own check fails halts the sequence
            if (this.skipWait || !(this.current instanceof Checkable) || ((Checkable)this.current).check()) {
                this.finishCurrent(am);
                // The newly started child gets this frame's elapsed time too, so it does not wait
                // a frame.
                if (this.current != null && this.current.isRunning()) {
                    this.advance(am, elapsed);
                }
            } else {
            	this.running = false;
            }
		} else {
			this.advance(am, elapsed);
		}
	}

	private void startNext(ActionManager am) {
		// With children [A, null, B] and index 0, slot 1 is null, so the recursive call moves to
		// slot 2 and starts B.
		if (this.index + 1 < this.children.size()) {
			Action next = this.children.get(this.index + 1);
			this.index++;
			if (next != null) {
				this.current = next;
				this.startAction(am);
			} else {
				this.startNext(am);
			}
		} else {
			this.running = false;
			this.finished = true;
		}
	}

	@Override
	public void onFinish(ActionManager am) {
		super.onFinish(am);
		this.running = true;
		this.finished = false;
		this.startNext(am);
	}

	private void startAction(ActionManager am) {
		// Without game, world and asset the child is not started, and the sequence stops with
		// current still set.
		if (am.getGame() == null || am.getWorld() == null || am.getAsset() == null) {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid context"));
            this.running = false;
			return;
		}
		boolean errored = false;
		try {
            this.current.onBegin(am);
            this.current.onFinish(am);
        } catch (Throwable e) {
			// rethrow when the config flag is set, otherwise report and skip the failed child
			if (DisplayConfig.isFullscreen) {
				throw e;
			}
			ExceptionHandler.reportThrowableDebug(e);
			errored = true;
		}
		// An errored child counts as finished, so the sequence moves past it.
		if (errored || !this.current.isRunning()) {
			this.finishCurrent(am);
		}
	}

	private void finishCurrent(ActionManager am) {
		this.current.onRemoved(am);
		for (ValueConsumer callback : this.current.getCallbacks()) {
			callback.accept(this.current);
		}
		this.current.onStop(am);
		this.current = null;
		this.startNext(am);
	}

	@Override
	public boolean isRunning() {
		return this.running;
	}

	public int getIndex() {
		return this.index;
	}

	public SequenceAction<T> thenRun(Runnable runnable) {
		this.addRunnableAlias(() -> {
			// Runs only if the sequence is still running (no child halted it) when the event fires.
			if (this.isRunning() && runnable != null) {
				runnable.run();
			}
		});
		return this;
	}

	public <A extends Action> A getCurrent() {
		return (A) this.current;
	}

	public SequenceAction setSkipWait() {
		this.skipWait = true;
		return this;
	}

	public boolean isSkipWait() {
		return this.skipWait;
	}
}
