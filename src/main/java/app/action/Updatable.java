/*
 * Stepping contract: step advances the object and isDone reports whether stepping is finished.
 */
package app.action;

public interface Updatable
{

    public abstract boolean isDone();

    public abstract void step();
}
