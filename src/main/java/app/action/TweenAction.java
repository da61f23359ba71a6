/*
 * Wraps a tween so an action manager can drive it: the constructor pauses a tween that was already
 * started, onFinish starts or resumes it, isRunning reports it as running until it finishes, and
 * onAdded kills it.
 */
package app.action;

import aurelienribon.tweenengine.BaseTween;

/**
 * Runs a tween as an action: starting the action starts the tween on the manager, the action runs
 * until the tween finishes, and stopping the action early kills the tween.
 */
public class TweenAction extends BaseAction<TweenAction>
{

    private final BaseTween<?> tween;
    /**
     * Recorded once at construction; decides whether onFinish resumes the paused tween in place or
     * starts it on the given manager.
     */
    private final boolean startedBefore;
    private boolean started;

    public TweenAction(BaseTween<?> tween)
    {
        this.tween = tween;
        // A tween already started on a manager is held there until the action starts it again.
        this.startedBefore = tween.isStarted();
        if (startedBefore)
        {
            tween.pause();
        }
    }

    public BaseTween<?> getTween()
    {
        return tween;
    }

    @Override
    public void onFinish(ActionManager manager)
    {
        started = true;
        if (startedBefore)
        {
            tween.resume();
            tween.start();
        } else
        {
            tween.start(manager);
        }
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
        // Kills the tween outright, whether or not onFinish has started it.
        tween.kill();
    }
}
