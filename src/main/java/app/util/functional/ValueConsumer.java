/*
 * A one-argument consumer matching the stream library's Consumer, used by the per-element forEach
 * helpers.
 */
package app.util.functional;

import com.annimon.stream.function.Consumer;

public interface ValueConsumer<T> extends Consumer<T> {
    @Override
    void accept(T obj);
}
