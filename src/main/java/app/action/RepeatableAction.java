/*
 * Base for actions with a start delay and repeat settings. updateDelay consumes incoming time
 * until the delay has passed, applyInterval scales a value by where duration falls in a repeat
 * period, and repeat stores a clamped count and pause. loop, repeatForever, repeatTimes and
 * setLooping all end in repeat through RepeatActions. checkNotChanged only reports misuse through
 * ExceptionHandler and never blocks the change.
 */
package app.action;

import com.obmebex.gdx.log.ExceptionHandler;

public abstract class RepeatableAction<T extends RepeatableAction> extends BaseAction<T>
    implements Repeatable
{

    public static final int REPEAT_INFINITE = -1;
    /**
     * Start delay; delay() clamps it to zero or more.
     */
    protected float delay;
    protected float duration;
    /**
     * Time counted toward the delay by updateDelay; it stops at delay and is not reset here.
     */
    protected float elapsed;
    /**
     * -1 repeats forever, 0 not at all, and a positive value that many times.
     */
    protected int repeatCount;
    /**
     * Pause between active periods; applyInterval leaves values untouched while it is 0.
     */
    protected float repeatDelay;

    public RepeatableAction()
    {
    }

    protected void checkNotChanged(String property, boolean updatedOnly)
    {
        // With updatedOnly, a report needs a running action with a positive duration; otherwise
        // running is enough. Either way the caller goes on to make the change.
        if (updatedOnly)
        {
            if (isRunning() && duration > 0.0F)
            {
                ExceptionHandler.reportThrowableDebug(new IllegalStateException((new StringBuilder()).append("Can't change ").append(property).append(" once it is updated").toString()));
            }
            return;
        }
        if (isRunning())
        {
            ExceptionHandler.reportThrowableDebug(new IllegalStateException((new StringBuilder()).append("Can't change ").append(property).append(" once it is started").toString()));
        }
    }

    public T delay(float value)
    {
        float clamped;
        if (value < 0.0F)
        {
            clamped = 0.0F;
        } else
        {
            clamped = value;
        }
        delay = clamped;
        return (T) this;
    }

    // Fades the value in and out within each repeat period, based on the current duration
    protected float applyInterval(float value, float fadeTime, float activeTime)
    {
        if (repeatDelay > 0.0F)
        {
            // phase is duration modulo the period activeTime + repeatDelay. With activeTime 2,
            // repeatDelay 1 and fadeTime 0.5: duration 6.25 gives phase 0.25 and halves the value;
            // 8.2 is 0.2 into the pause, so the value becomes 0.6 times itself plus 0.0001; 8.8 is
            // 0.8 into the pause and yields 0.
            float phase = duration - (float)(int)(duration / (activeTime + repeatDelay)) * (repeatDelay + activeTime);
            if (phase > activeTime)
            {
                float pauseTime = phase - activeTime;
                value = pauseTime < fadeTime ? value * (1.0F - pauseTime / fadeTime) + 0.0001F : 0.0F;
            } else
            if (phase < fadeTime)
            {
                value *= phase / fadeTime;
            }
        }
        return value;
    }

    public float getDelay()
    {
        return delay;
    }

    public float getDuration()
    {
        return duration;
    }

    public int getRepeatCount()
    {
        return repeatCount;
    }

    public float getRepeatDelay()
    {
        return repeatDelay;
    }

    public final boolean isRepeating()
    {
        // 0 counts as not repeating; -1 and positive counts do.
        return repeatCount > 0 || repeatCount == -1;
    }

    @Override
    public T loop()
    {
        return (T) RepeatActions.loop(this);
    }

    @Override
    public T repeat(int count, float interval)
    {
        // Reports only when the action is running with a positive duration; the new values are
        // stored anyway.
        checkNotChanged("repeat", true);
        int clampedCount = count;
        // Negative counts other than -1 become 0, so -5 means no repeat while -1 stays forever; a
        // negative interval likewise becomes 0.
        if (count < 0 && count != -1)
        {
            clampedCount = 0;
        }
        repeatCount = clampedCount;
        if (interval < 0.0F)
        {
            interval = 0.0F;
        }
        repeatDelay = interval;
        return (T) this;
    }

    @Override
    public T repeatForever()
    {
        return (T) RepeatActions.repeatForever(this);
    }

    @Override
    public T repeatTimes(int count)
    {
        return (T) RepeatActions.repeatTimes(this, count);
    }

    @Override
    public T setLooping(boolean looping)
    {
        return (T) RepeatActions.repeatIf(this, looping);
    }

    // Returns -1 while the start delay is still running, otherwise the time left over after it
    protected float updateDelay(float delta, Runnable onDelayEnd)
    {
        // With delay 1, elapsed 0.8 and delta 0.5 reach 1.3, so elapsed is set to 1, onDelayEnd
        // runs and 0.3 is returned; later calls see elapsed equal to delay and return delta as is.
        // With no delay, onDelayEnd is never called.
        if (delay > 0.0F && elapsed < delay)
        {
            if (elapsed + delta < delay)
            {
                elapsed = elapsed + delta;
                return -1F;
            }
            delta = (elapsed + delta) - delay;
            elapsed = delay;
            if (onDelayEnd != null)
            {
                onDelayEnd.run();
            }
            return delta;
        } else
        {
            return delta;
        }
    }
}
