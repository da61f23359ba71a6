/*
 * Combines two bi-predicates so a pair of arguments passes only when both pass, and right is
 * checked only after left returns true. The and, or and negate methods wrap this node in a new
 * node, building a tree that is evaluated from the root on every test. apply and testBoxed route
 * through BiPredicateOps back to test.
 */
package app.util.functional;

public final class AndPredicate<T, U> implements ComposableBiPredicate<T, U> {
    private final ComposableBiPredicate<T, U> left;
    private final ComposableBiPredicate<T, U> right;

    /**
     * The operands are stored without null checks. A null side throws NullPointerException only
     * when test actually reaches it.
     */
    public AndPredicate(ComposableBiPredicate<T, U> left, ComposableBiPredicate<T, U> right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean test(T first, U second) {
        return BiPredicateOps.both(left, right, first, second);
    }

    @Override
    public ComposableBiPredicate<T, U> and(ComposableBiPredicate<? super T, ? super U> other) {
        return BiPredicateOps.and(this, other);
    }

    @Override
    public Boolean testBoxed(T first, U second) {
        return BiPredicateOps.evaluateBoxed(this, first, second);
    }

    @Override
    public Object apply(Object first, Object second) {
        return BiPredicateOps.evaluate(this, first, second);
    }

    @Override
    public ComposableBiPredicate<T, U> or(ComposableBiPredicate<? super T, ? super U> other) {
        return BiPredicateOps.or(this, other);
    }

    @Override
    public ComposableBiPredicate<T, U> negate() {
        return BiPredicateOps.negate(this);
    }
}
