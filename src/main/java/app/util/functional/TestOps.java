/*
 * Static helpers behind the single-argument test nodes. both and either short-circuit, negated
 * inverts a result, and and, or and negate build AndTest, OrTest and NotTest nodes.
 */
package app.util.functional;

public final class TestOps {
    public static ComposableTest or(ComposableTest test1, ComposableTest test2) {
        // throw null raises a NullPointerException, so a null second test fails when the tests are
        // combined, not when they run. The first test is not checked; the same holds in and.
        if (test2 == null) {
            throw null;
        } else {
            return new OrTest(test1, test2);
        }
    }

    public static boolean both(ComposableTest test1, ComposableTest test2, Object value) {
        return test1.test(value) && test2.test(value);
    }

    public static boolean either(ComposableTest test1, ComposableTest test2, Object value) {
        return test1.test(value) || test2.test(value);
    }

    public static ComposableTest negate(ComposableTest test) {
        return new NotTest(test);
    }

    public static boolean negated(ComposableTest test, Object value) {
        return !test.test(value);
    }

    public static ComposableTest and(ComposableTest test1, ComposableTest test2) {
        if (test2 == null) {
            throw null;
        } else {
            return new AndTest(test1, test2);
        }
    }
}
