/*
 * Inverts a bi-predicate's result. The combinators wrap this node rather than simplify it, so
 * calling negate on a NotPredicate gives another NotPredicate around it instead of the inner
 * predicate.
 */
package app.util.functional;

public final class NotPredicate<T, U> implements ComposableBiPredicate<T, U> {
    private final ComposableBiPredicate<T, U> predicate;

    /**
     * The wrapped predicate is not null-checked, so a null one fails on the first test.
     */
    public NotPredicate(ComposableBiPredicate<T, U> predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(T first, U second) {
        return BiPredicateOps.negated(predicate, first, second);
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
