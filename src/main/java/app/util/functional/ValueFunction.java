/*
 * A one-argument function matching the stream library's Function type.
 */
package app.util.functional;

public interface ValueFunction<T, R> extends com.annimon.stream.function.Function<T, R> {
    @Override
    R apply(T value);
}
