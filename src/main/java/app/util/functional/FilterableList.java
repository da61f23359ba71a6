package app.util.functional;

import java.util.List;

/**
 * Read-only list view whose bulk operations return the list type C so calls can be chained.
 */
public interface FilterableList<C extends FilterableList<C, T>, T> {
    /* Definition of functions with no return */
    public interface ElementConsumer<T> {
        void accept(T value);
    }

    public interface IndexConsumer<T> {
        void accept(T value, int index);
    }

    /**
     * Receives the element, its index and the list size.
     */
    public interface IndexedConsumer<T> {
        void accept(T value, int index, int size);
    }
    /* Definition of functions with no return end */

    int size();

    /**
     * Index is zero-based, as used by the helpers in CollectionOps.
     */
    T get(int index);

    T first();

    T last();

    /* Declare functions with no extra property */
    void forEachElement(ElementConsumer<T> consumer);

    void forEachWithIndex(IndexConsumer<T> consumer);

    void forEachIndexed(IndexedConsumer<T> consumer);

    boolean all(ComposableTest<T> predicate);

    boolean any(ComposableTest<T> predicate);

    T find(ComposableTest<? super T> predicate);
    /* Declare functions with no extra property end */

    /* Declare function with extra property */
    <U> boolean allWith(ComposableBiPredicate<? super T, U> predicate, U extra);

    <U> boolean anyWith(ComposableBiPredicate<? super T, U> predicate, U extra);

    <U> T findWith(ComposableBiPredicate<? super T, U> predicate, U extra);
    /* Declare function with extra property end */

    /* Declare function applied to every element */
    C forEach(ValueConsumer<? super T> consumer);

    <U> C forEachWith(PairConsumer<? super T, U> consumer, U extra);

    <U, V> C forEachWithPair(TripleConsumer<? super T, U, V> consumer, U extraOne, V extraTwo);

    <R> List<R> map(com.annimon.stream.function.Function<? super T, R> mapFunction);

    <U, R> List<R> mapWith(PairFunction<? super T, U, R> function, U extra);
    /* Declare function applied to every element end */
}
