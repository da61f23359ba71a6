/*
 * Combines two single-argument tests so a value passes when either does, and right is tested only
 * if left fails. The combinators wrap this node through TestOps, and and and or throw for a null
 * other.
 */
package app.util.functional;

public final class OrTest<T> implements ComposableTest<T> {
    private final ComposableTest<T> left;
    private final ComposableTest<T> right;

    public OrTest(ComposableTest<T> left, ComposableTest<T> right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean test(T obj) {
        return TestOps.either(left, right, obj);
    }

    @Override
    public ComposableTest<T> negate() {
        return TestOps.negate(this);
    }

    @Override
    public ComposableTest<T> and(ComposableTest<T> other) {
        return TestOps.and(this, other);
    }

    @Override
    public ComposableTest<T> or(ComposableTest<T> other) {
        return TestOps.or(this, other);
    }
}
