/*
 * Default Action implementation that holds the callback list and a name and sends its lifecycle
 * hooks and its add and stop calls to ActionHelper. Its isRunning is always false through
 * ActionHelper, so an action only stays in ActionManager past addAction if a subclass overrides
 * isRunning. Chaining methods return this, cast to T.
 */
package app.action;

import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.JadeAssetInfo;

import app.util.functional.ValueConsumer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAction<T extends BaseAction>
    implements Action<T>
{

    /**
     * Live list handed out by getCallbacks; ActionManager iterates it while running callbacks, so
     * a callback must not add, remove or replace callbacks of the same action during that run, or
     * the ArrayList iterator throws ConcurrentModificationException.
     */
    protected List<ValueConsumer<T>> callbacks;
    protected String name;

    public BaseAction()
    {
        callbacks = new ArrayList<>();
    }

    public void clear()
    {
        callbacks.clear();
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns a new empty list on each call; getAssets below likewise returns a new empty array.
     */
    public List<AssetFile> getAssetInfos()
    {
        return new ArrayList<>();
    }

    @Override
    public List<ValueConsumer<T>> getCallbacks()
    {
        return callbacks;
    }

    public JadeAssetInfo[] getAssets()
    {
        return new JadeAssetInfo[0];
    }

    @Override
    public boolean isRunning()
    {
        return ActionHelper.isRunningDefault(this);
    }

    @Override
    public void onAdded(ActionManager manager)
    {
        // onAdded, onRemoved and onFinish route to ActionHelper.onRemoveAction, onFinishAction and
        // onStopAction respectively, and all three are empty.
        ActionHelper.onRemoveAction(this, manager);
    }

    @Override
    public void onBegin(ActionManager manager)
    {
        ActionHelper.onStartAction(this, manager);
    }

    @Override
    public void onRemoved(ActionManager manager)
    {
        ActionHelper.onFinishAction(this, manager);
    }

    @Override
    public T addTo(ActionManager manager)
    {
        return (T) ActionHelper.addToManager(this, manager);
    }

    @Override
    public T stopIn(ActionManager manager)
    {
        return (T) ActionHelper.stopInManager(this, manager);
    }

    @Override
    public void onStop(ActionManager manager) {}

    @Override
    public void onFinish(ActionManager manager)
    {
        ActionHelper.onStopAction(this, manager);
    }

    @Override
    public void onUpdate(ActionManager manager, float delta)
    {
        ActionHelper.onUpdateAction(this, manager, delta);
    }

    @Override
    public T removeCallback(ValueConsumer<T> callback)
    {
        if (callback != null)
        {
            // Removes only the first equal entry, so a callback added twice still runs once after
            // one removal.
            callbacks.remove(callback);
        }
        return (T) this;
    }

    public T setName(String name)
    {
        this.name = name;
        return (T) this;
    }

    @Override
    public String toString()
    {
        if (getName() != null)
        {
            return getName();
        } else
        {
            return super.toString();
        }
    }

    @Override
    public T then(Runnable runnable)
    {
        // Goes through ActionHelper.then, which calls then(ValueConsumer) below, so it too
        // replaces every registered callback.
        return (T) ActionHelper.then(this, runnable);
    }

    // Replaces all registered callbacks with the given one
    @Override
    public T then(ValueConsumer<T> callback)
    {
        // A null callback leaves the existing callbacks untouched.
        if (callback != null)
        {
            callbacks.clear();
            callbacks.add(callback);
        }
        return (T) this;
    }

    @Override
    public T addCallback(ValueConsumer<T> callback)
    {
        // Duplicates are kept, so the same callback added twice runs twice.
        if (callback != null)
        {
            callbacks.add(callback);
        }
        return (T) this;
    }
}
