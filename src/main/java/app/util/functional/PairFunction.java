package app.util.functional;

/**
 * Two-argument function used by mapWith.
 */
public interface PairFunction<T, U, R> extends f.b.a.q.b<T, U, R> {
    @Override
    R a_6(T first, U second);
}
