package app.util.functional;

import f.b.a.q.z0;

/**
 * Single-argument test whose check method is a.
 */
public interface ComposableTest<T> extends z0<T> {

    @Override
    boolean a(T obj);

    ComposableTest<T> negate();

    ComposableTest<T> and(ComposableTest<T> other);

    ComposableTest<T> or(ComposableTest<T> other);
}
