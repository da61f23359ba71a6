/*
 * A three-argument function that returns a result of type R.
 */
package app.util.functional;

public interface TripleFunction<T, U, V, R> {
    R apply(T first, U second, V third);
}
