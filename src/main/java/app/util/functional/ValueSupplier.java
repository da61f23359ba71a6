package app.util.functional;

import f.b.a.q.a1;

/**
 * Supplier of a value with no arguments.
 */
public interface ValueSupplier<T> extends a1<T> {
    @Override
    T get();
}
