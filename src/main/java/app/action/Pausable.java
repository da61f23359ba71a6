/*
 * Pause and resume operations plus an isPaused query.
 */
package app.action;

public interface Pausable
{

    public abstract boolean isPaused();

    public abstract void pause();

    public abstract void resume();
}
