package app.util.functional;

/**
 * Two-argument consumer used by forEachWith.
 */
public interface PairConsumer<T, U> extends f.b.a.q.a_2<T, U> {
    @Override
    void a(T first, U second);
}
