/*
 * Chainable repeat settings that return T, where -1 as a count means forever.
 */
package app.action;

public interface Repeatable<T>
{

    public static final int REPEAT_FOREVER = -1;

    public abstract T loop();

    public abstract T repeat(int count, float interval);

    public abstract T repeatForever();

    public abstract T repeatTimes(int count);

    public abstract T setLooping(boolean looping);
}
