package app.util.functional;

/**
 * Single-argument mapping function.
 */
public interface ValueFunction<T, R> extends f.b.a.q.q<T, R> {
    @Override
    R apply(T value);
}
