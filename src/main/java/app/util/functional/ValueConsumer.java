package app.util.functional;

import f.b.a.q.h_2;

/**
 * Single-argument consumer used by forEach.
 */
public interface ValueConsumer<T> extends h_2<T> {
    @Override
    void accept(T obj);
}
