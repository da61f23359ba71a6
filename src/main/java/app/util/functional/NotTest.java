/*
 * Inverts a single-argument test. negate wraps this node in another NotTest instead of returning
 * the inner test, and and and or go through TestOps, which rejects a null other.
 */
package app.util.functional;

public final class NotTest<T> implements ComposableTest<T> {
    private final ComposableTest<T> predicate;

    public NotTest(ComposableTest<T> predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(T obj) {
        return TestOps.negated(predicate, obj);
    }

    @Override
    public ComposableTest<T> and(ComposableTest<T> other) {
        return TestOps.and(this, other);
    }

    @Override
    public ComposableTest<T> or(ComposableTest<T> other) {
        return TestOps.or(this, other);
    }

    @Override
    public ComposableTest<T> negate() {
        return TestOps.negate(this);
    }
}
