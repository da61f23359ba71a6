/*
 * A zero-argument source of a value, matching the stream library's Supplier.
 */
package app.util.functional;

import com.annimon.stream.function.Supplier;

public interface ValueSupplier<T> extends Supplier<T> {
    @Override
    T get();
}
