/*
 * A two-argument action matching the stream library's BiConsumer, used to pass one fixed extra
 * along with each element.
 */
package app.util.functional;

public interface PairConsumer<T, U> extends com.annimon.stream.function.BiConsumer<T, U> {
    @Override
    void accept(T first, U second);
}
