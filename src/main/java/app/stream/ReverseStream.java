/*
 * Reverses a stream by draining it eagerly into a deque, pushing each element to the front, and
 * then streaming the deque.
 */
package app.stream;

import com.annimon.stream.Stream;
import com.annimon.stream.function.UnaryOperator;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * 倒序数据
 */
public final class ReverseStream<T> implements UnaryOperator<Stream<T>> {

    @Override
    public Stream<T> apply(Stream<T> current) {
        Iterator<? extends T> itr = current.iterator();
        Deque<T> stack = new ArrayDeque<T>();
        while (itr.hasNext()) {
            // Input 1, 2, 3 leaves the deque as 3, 2, 1. ArrayDeque rejects null elements.
            stack.addFirst(itr.next());
        }
        return Stream.of(stack.iterator());
    }

}
