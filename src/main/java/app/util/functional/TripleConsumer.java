/*
 * A three-argument action with no result, used to pass two fixed extras along with each element.
 */
package app.util.functional;

public interface TripleConsumer<T, U, V> {
    void accept(T first, U second, V third);
}
