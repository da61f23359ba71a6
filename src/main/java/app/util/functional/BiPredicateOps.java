/*
 * Static helpers behind the bi-predicate nodes. both and either short-circuit like && and ||, and
 * negated inverts a result. and, or and negate build new AndPredicate, OrPredicate and
 * NotPredicate nodes without any null checks. Raw types are used, so argument types are not
 * checked at compile time.
 */
package app.util.functional;

public final class BiPredicateOps {
    /**
     * Returns the predicate's boxed result as an Object, which is how the nodes satisfy
     * PairFunction's apply.
     */
    public static Object evaluate(ComposableBiPredicate predicate, Object first, Object second) {
        return predicate.testBoxed(first, second);
    }

    public static ComposableBiPredicate or(ComposableBiPredicate predicate1, ComposableBiPredicate predicate2) {
        return new OrPredicate(predicate1, predicate2);
    }

    /**
     * Autoboxes the primitive result of test into a Boolean.
     */
    public static Boolean evaluateBoxed(ComposableBiPredicate predicate, Object first, Object second) {
        return predicate.test(first, second);
    }

    public static boolean either(ComposableBiPredicate predicate1, ComposableBiPredicate predicate2, Object first, Object second) {
        return predicate1.test(first, second) || predicate2.test(first, second);
    }

    public static ComposableBiPredicate and(ComposableBiPredicate predicate1, ComposableBiPredicate predicate2) {
        return new AndPredicate(predicate1, predicate2);
    }

    public static boolean negated(ComposableBiPredicate predicate, Object first, Object second) {
        return !predicate.test(first, second);
    }

    public static boolean both(ComposableBiPredicate predicate1, ComposableBiPredicate predicate2, Object first, Object second) {
        return predicate1.test(first, second) && predicate2.test(first, second);
    }

    public static ComposableBiPredicate negate(ComposableBiPredicate predicate) {
        return new NotPredicate(predicate);
    }
}
