/*
 * Adds combinators to the stream library's Predicate. The defaults delegate to TestOps, so and and
 * or reject a null other.
 */
package app.util.functional;

import com.annimon.stream.function.Predicate;

/**
 * Single-argument test whose check method is test.
 */
public interface ComposableTest<T> extends Predicate<T> {

    @Override
    boolean test(T obj);

    default ComposableTest<T> negate() { return TestOps.negate(this); }

    default ComposableTest<T> and(ComposableTest<T> other) { return TestOps.and(this, other); }

    default ComposableTest<T> or(ComposableTest<T> other) { return TestOps.or(this, other); }
}
