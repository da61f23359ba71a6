package app.action;

import aurelienribon.tweenengine.BaseTween;

/**
 * Runs a tween as an action: starting the action starts the tween on the manager, the action runs
 * until the tween finishes, and stopping the action early kills the tween.
 */
public class TweenAction extends BaseAction<TweenAction>
{

    private final BaseTween<?> tween;
    private boolean started;

    public TweenAction(BaseTween<?> tween)
    {
        this.tween = tween;
    }

    public BaseTween<?> getTween()
    {
        return tween;
    }

    @Override
    public void onFinish(ActionManager manager)
    {
        started = true;
        tween.start(manager);
    }

    @Override
    public boolean isRunning()
    {
        // A pooled tween is reset (no longer started) once its manager frees it after the end.
        return started && tween.isStarted() && !tween.isFinished();
    }

    @Override
    public void onAdded(ActionManager manager)
    {
        tween.kill();
    }
}
