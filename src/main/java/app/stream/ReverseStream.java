package app.stream;

import f.b.a.p;
import f.b.a.q.v1;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * 倒序数据
 */
public final class ReverseStream<T> implements v1<p<T>> {

    @Override
    public p<T> apply(p<T> current) {
        // Drains the whole source eagerly, so an endless stream never returns.
        Iterator<? extends T> itr = current.i();
        Deque<T> stack = new ArrayDeque<T>();
        while (itr.hasNext()) {
            // Pushing each item on the front leaves the last item first.
            stack.addFirst(itr.next());
        }
        return p.a(stack.iterator());
    }

}
