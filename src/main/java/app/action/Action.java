/*
 * Contract for an action run by ActionManager, typed by its own subtype T so chaining calls return
 * that subtype. On add the manager calls onBegin then onFinish, and calls onUpdate each update
 * while isRunning holds. Normal completion runs onRemoved, each callback, then onStop; an early
 * stop runs onAdded and each callback but not onStop.
 */
package app.action;

import app.util.functional.ValueConsumer;

import java.util.List;

public interface Action<T extends Action>
{

    public abstract T then(ValueConsumer<T> callback);

    public abstract T then(Runnable runnable);

    public abstract List<ValueConsumer<T>> getCallbacks();

    /**
     * Called when the action is stopped early, instead of onRemoved.
     */
    public abstract void onAdded(ActionManager manager);

    public abstract void onUpdate(ActionManager manager, float delta);

    public abstract T addTo(ActionManager manager);

    public abstract T removeCallback(ValueConsumer<T> callback);

    public abstract T addCallback(ValueConsumer<T> callback);

    /**
     * Called on normal completion, before the callbacks and onStop.
     */
    public abstract void onRemoved(ActionManager manager);

    public abstract T stopIn(ActionManager manager);

    public abstract void onStop(ActionManager manager);

    public abstract void onFinish(ActionManager manager);

    public abstract void onBegin(ActionManager manager);

    /**
     * Checked by the manager right after onFinish, and before and after each onUpdate; stopAction
     * does nothing for an action that reports false.
     */
    public abstract boolean isRunning();
}
