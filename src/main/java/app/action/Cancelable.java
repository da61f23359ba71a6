/*
 * Single-method contract for cancelling an object, with no result returned.
 */
package app.action;

public interface Cancelable
{

    public abstract void cancel();
}
