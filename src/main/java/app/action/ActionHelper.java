/*
 * Static helpers that BaseAction and ActionManager delegate to. addToManager and stopInManager
 * forward to an ActionManager after a null check, and then turns a Runnable into a completion
 * callback. newCheckableList builds the SequenceAction that ActionManager.addActions wraps a list
 * in. The lifecycle hooks here have empty bodies, so the BaseAction hooks that route to them do
 * nothing unless a subclass overrides them.
 */
package app.action;

import app.action2.ParallelAction;
import app.action2.SequenceAction;
import app.util.functional.ValueConsumer;

import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.util.ArrayList;
import java.util.List;

public final class ActionHelper
{

    public static ParallelAction<ParallelAction<?>> newCancelableList()
    {
        return new ParallelAction<>();
    }

    public static SequenceAction<SequenceAction<?>> newCheckableList()
    {
        return new SequenceAction<>();
    }

    /**
     * On a null manager the problem is only reported through ExceptionHandler and the action comes
     * back unchanged, so a chained call carries on with an action that was never added; the
     * boolean from addAction is dropped either way.
     */
    public static Action addToManager(Action action, ActionManager manager)
    {
        if (manager != null)
        {
            manager.addAction(action);
        } else
        {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Action manager is null"));
        }
        return action;
    }

    /**
     * Same null handling as addToManager; whether stopAction actually removed anything is not
     * passed back.
     */
    public static Action stopInManager(Action action, ActionManager manager)
    {
        if (manager != null)
        {
            manager.stopAction(action);
        } else
        {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Action manager is null"));
        }
        return action;
    }

    /**
     * The wrapper is registered through the action's own then(ValueConsumer), which in BaseAction
     * replaces every earlier callback; a null runnable still registers a wrapper that does
     * nothing, so it also clears them.
     */
    public static Action then(Action action, Runnable thenAction)
    {
        return action.then((ValueConsumer<Action>) finished -> {
            if (thenAction != null)
            {
                thenAction.run();
            }
        });
    }

    public static List createList(Action action)
    {
        return new ArrayList<>();
    }

    public static Action onStarted(Action action, ValueConsumer callback)
    {
        return action;
    }

    public static void onStartAction(Action action, ActionManager manager)
    {
    }

    public static void onUpdateAction(Action action, ActionManager manager, float delta)
    {
    }

    public static Action onUpdated(Action action, ValueConsumer callback)
    {
        return action;
    }

    /**
     * Always false, so a BaseAction that does not override isRunning is completed by
     * ActionManager.addAction at once: onRemoved, the callbacks and onStop run and it is never
     * stored.
     */
    public static boolean isRunningDefault(Action action)
    {
        return false;
    }

    public static void onStopAction(Action action, ActionManager manager)
    {
    }

    public static Action onCompleted(Action action, ValueConsumer callback)
    {
        return action;
    }

    public static void onFinishAction(Action action, ActionManager manager)
    {
    }

    public static void onRemoveAction(Action action, ActionManager manager)
    {
    }
}
