/*
 * A two-argument function matching the stream library's BiFunction. ComposableBiPredicate extends
 * it so a predicate can also be called as a function.
 */
package app.util.functional;

public interface PairFunction<T, U, R> extends com.annimon.stream.function.BiFunction<T, U, R> {
    @Override
    R apply(T first, U second);
}
