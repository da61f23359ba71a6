/*
 * Predicate over any object: accepts answers yes or no for each object passed in.
 */
package app.action;

public interface ObjectFilter
{

    public abstract boolean accepts(Object obj);
}
