/*
 * Null checks that return their argument so they can be used inline, plus a null-safe equality
 * test.
 */
package com.obmebex.gdx.util;

public class Preconditions {

    /**
     * 检查可空
     */
    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * 检查可空
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static boolean equal(Object a, Object b) {
        // a == b covers the case where both are null; otherwise a must be non-null before equals
        // is called.
        return a == b || (a != null && a.equals(b));
    }

}
