/*
 * Declares a two-argument check in primitive, boxed and Object-returning forms, plus combinators
 * that return new predicates built from this one.
 */
package app.util.functional;

public interface ComposableBiPredicate<T, U> extends PairFunction {

    boolean test(T a, U b);

    Boolean testBoxed(T a, U b);

    @Override
    Object apply(Object first, Object second);

    ComposableBiPredicate<T, U> and(ComposableBiPredicate<? super T, ? super U> other);

    ComposableBiPredicate<T, U> or(ComposableBiPredicate<? super T, ? super U> other);

    ComposableBiPredicate<T, U> negate();
}
