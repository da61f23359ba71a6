/*
 * Static bodies behind the Repeatable chaining calls of RepeatableAction: loop goes to
 * setLooping(true), which goes to repeatForever, which calls repeat(-1, 0) and so also resets the
 * interval to 0.
 */
package app.action;

public final class RepeatActions
{

    public static Object repeatForever(Repeatable repeatable)
    {
        return repeatable.repeat(-1, 0.0F);
    }

    public static Object repeatIf(Repeatable repeatable, boolean repeat)
    {
        if (repeat)
        {
            return repeatable.repeatForever();
        } else
        {
            // Turning looping off calls repeatTimes(0), which clears both the count and the
            // interval.
            return repeatable.repeatTimes(0);
        }
    }

    public static Object repeatTimes(Repeatable repeatable, int count)
    {
        return repeatable.repeat(count, 0.0F);
    }

    public static Object loop(Repeatable repeatable)
    {
        return repeatable.setLooping(true);
    }
}
