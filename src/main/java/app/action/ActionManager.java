/*
 * Keeps the actions of one world or game and drives them through their hooks, while its
 * TweenManager base advances tweens in the same update. addAction runs onBegin and onFinish and
 * then either stores the action or completes it at once; update calls onUpdate on running actions
 * and completes any that stop; stopAction ends one early. Actions live in a copy-on-write list, so
 * hooks and callbacks may add, stop or detach actions while a loop over it is under way. Game,
 * world and asset come from the manager itself when it is a JadeWorld, otherwise from the game
 * held by ServiceLocator.
 */
package app.action;

import app.action2.ActionGroup;
import app.plugin.ServiceLocator;
import app.util.functional.ValueConsumer;
import aurelienribon.tweenengine.TweenManager;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs added actions each update, completes them when they stop running and fires their callbacks.
 * It is also the tween manager of its world: tweens started on it advance in the same update.
 */
public class ActionManager extends TweenManager
{

    /**
     * Sum of every delta passed to update, including zero and negative ones.
     */
    protected float elapsedTime;
    /**
     * Delta from the most recent update call, returned by getDelta.
     */
    protected float lastDelta;
    /**
     * Copy-on-write: each loop here walks a snapshot, so removals made by completeAction or
     * stopAction during the loop don't throw, but they also don't drop the action from the
     * snapshot being walked.
     */
    private List<Action> actions;

    protected ActionManager()
    {
        actions = new CopyOnWriteArrayList<>();
    }

    /**
     * Order matters: onRemoved, then every callback with the action, then onStop, and only then
     * removal.
     */
    private void completeAction(Action<?> action)
    {
        action.onRemoved(this);
        for (ValueConsumer<?> callback : action.getCallbacks())
        {
            ((ValueConsumer)callback).accept(action);
        }
        action.onStop(this);
        actions.remove(action);
    }

    /**
     * Expands each ActionGroup entry into what its flatten() returns and keeps other actions as
     * they are, building a new list on each call.
     */
    private List<Action> flattenActions()
    {
        List list = new ArrayList<>();
        for (Action action : actions)
        {
            if (action instanceof ActionGroup)
            {
                list.addAll(((ActionGroup)action).flatten());
            } else
            {
                list.add(action);
            }
        }
        return list;
    }

    public boolean addAction(Action action)
    {
        // All three context lookups must succeed; a manager that is not a JadeWorld depends on
        // ServiceLocator holding a game with a world and an asset.
        if (getGame() == null || getWorld() == null || getAsset() == null)
        {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Context is null"));
            return false;
        }
        if (action == null)
        {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Action is null"));
            return false;
        }
        // A duplicate add returns false without calling any hook. The result is true whether the
        // action was stored or completed at once.
        if (!actions.contains(action))
        {
            action.onBegin(this);
            action.onFinish(this);
            // An action already done after onFinish is completed at once and never kept in the
            // list.
            if (action.isRunning())
            {
                actions.add(action);
            } else
            {
                completeAction(action);
            }
            return true;
        } else
        {
            return false;
        }
    }

    public boolean addActions(Action... actionArray)
    {
        return addActions(Arrays.asList(actionArray));
    }

    /**
     * Only the wrapping SequenceAction is stored, so containsAction and findActions see the
     * sequence, not the listed actions; an empty list still adds an empty sequence.
     */
    public boolean addActions(List<? extends Action> list)
    {
        return addAction(ActionHelper.newCheckableList().addAll(list));
    }

    public void clear()
    {
        // Drops actions and tweens without any stop or complete hook or callback.
        actions.clear();
        killAll();
    }

    public boolean containsAction(Action action)
    {
        return actions.contains(action);
    }

    public boolean containsTarget(Object target)
    {
        return super.containsTarget(target);
    }

    /**
     * Forwards to the TweenManager check for tweens on target with the given tween type.
     */
    public boolean containsTween(Object target, int tweenType)
    {
        return super.containsTarget(target, tweenType);
    }

    public boolean detachAction(Action action)
    {
        // Removes without firing onAdded or callbacks, unlike stopAction.
        return actions.remove(action);
    }

    /**
     * Matches on the exact runtime class, so subclasses of type are not returned; the list is
     * built fresh with an unchecked element type.
     */
    public <T extends Action> List<T> findActions(Class<T> type)
    {
        List list = new ArrayList<>();
        for (Action action : actions)
        {
            if (action.getClass() == type)
            {
                list.add(action);
            }
        }
        return list;
    }

    public JadeAsset getAsset()
    {
        // A world answers from itself; any other manager asks the game, and returns null when
        // ServiceLocator has no game.
        if (this instanceof JadeWorld)
        {
            return ((JadeWorld)this).getAsset();
        }
        JadeGame game = ServiceLocator.getGame();
        if (game != null)
        {
            return game.getAsset();
        } else
        {
            return null;
        }
    }

    public List<Action> getActions()
    {
        // Returns the live list, not a copy, so changes a caller makes act on the manager itself.
        return actions;
    }

    public TweenManager getTweenManager()
    {
        return this;
    }

    public float getDelta()
    {
        return lastDelta;
    }

    public float getElapsed()
    {
        return elapsedTime;
    }

    public JadeGame<?, ?> getGame()
    {
        if (this instanceof JadeWorld)
        {
            return ((JadeWorld)this).getGame();
        } else
        {
            return ServiceLocator.getGame();
        }
    }

    public JadeWorld<?, ?> getWorld()
    {
        if (this instanceof JadeWorld)
        {
            return (JadeWorld)this;
        }
        JadeGame game = ServiceLocator.getGame();
        if (game != null)
        {
            return game.getWorld();
        } else
        {
            return null;
        }
    }

    public void killTweens(Object target, int tweenType)
    {
        killTarget(target, tweenType);
    }

    public void killTweensOf(Object target)
    {
        killTarget(target);
    }

    public void stopAll()
    {
        // Only running actions go through stopAction; stored actions that report not running stay
        // in the list, and every tween is then killed.
        for (Action action : actions)
        {
            if (action.isRunning())
            {
                stopAction(action);
            }
        }
        killAll();
    }

    public boolean stopAction(Action<?> action)
    {
        if (action == null)
        {
            return false;
        }
        // An action that is not running is left alone and false is returned, even if it is still
        // stored.
        if (!action.isRunning())
        {
            return false;
        }
        // Early-stop path: onAdded and the callbacks run, but onRemoved and onStop do not. The
        // hooks run even for an action this manager never held, and the result is then false
        // because remove finds nothing.
        action.onAdded(this);
        for (ValueConsumer<?> callback : action.getCallbacks())
        {
            ((ValueConsumer)callback).accept(action);
        }

        return actions.remove(action);
    }

    public <T extends Action> void stopActionsOfClass(Class<T> type)
    {
        for (Action action : actions)
        {
            // Exact class match, as in findActions; each match that is running goes through
            // stopAction.
            if (action.getClass() == type && action.isRunning())
            {
                stopAction(action);
            }
        }
    }

    public void update(float delta)
    {
        // elapsedTime grows by every delta, so a negative delta lowers it; tweens and actions only
        // advance when delta is positive, so update(0) just records the delta.
        elapsedTime += delta;
        lastDelta = delta;
        if (delta > 0F)
        {
            super.update(delta);
        }
        if (delta > 0F && actions.size() > 0)
        {
            for (Action action : actions)
            {
                if (action.isRunning())
                {
                    action.onUpdate(this, delta);
                }
                // The contains check skips an action that was already stopped, detached or
                // completed earlier in this pass but is still in the snapshot. An action that was
                // not running before onUpdate is completed here as well.
                if (!action.isRunning() && actions.contains(action))
                {
                    completeAction(action);
                }
            }

        }
    }


}
