/*
 * Single boolean check that an implementing object answers on demand.
 */
package app.action;

public interface Checkable
{

    public abstract boolean check();
}
