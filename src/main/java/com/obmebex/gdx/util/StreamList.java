/*
 * An ArrayList with a fluent API whose methods return the concrete subtype C, made through create
 * (empty) or wrap (a new list holding given elements). appendAll, sorted, reverse and sortedBy
 * change this list and return it, and sample returns it unchanged when asked for all elements.
 * slice, filter, filterBy and the removal methods build a new C and leave this list alone. The
 * FilterableList methods pass this list to CollectionOps.
 */
package com.obmebex.gdx.util;

import app.util.functional.CollectionOps;
import app.util.functional.ComposableBiPredicate;
import app.util.functional.ComposableTest;
import app.util.functional.FilterableList;
import app.util.functional.PairConsumer;
import app.util.functional.PairFunction;
import app.util.functional.TripleConsumer;
import app.util.functional.ValueConsumer;
import app.util.functional.ValueFunction;
import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.function.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Provides a fluent list-based API for collecting, transforming, and filtering elements of a collection. <br />
 *
 * @param <C> 容器类型
 * @param <T> 元素类型
 */
public abstract class StreamList<C extends StreamList<C, T>, T> extends ArrayList<T> implements FilterableList {

    public StreamList() {
        super();
    }

    public StreamList(Collection<? extends T> c) {
        super(c);
    }

    @SafeVarargs
    public StreamList(T... elements) {
        super(Arrays.asList(elements));
    }

    public abstract C create();

    public abstract C wrap(Collection<T> elements);

    /**
     * Changes this list. The cast holds only while each subclass uses itself as C.
     */
    public final C appendAll(T[] elements) {
        super.addAll(Arrays.asList(elements));
        return (C)this;
    }

    public C slice(int start, int end) {
        C result = create();
        
        // start is inclusive and end exclusive: on [a,b,c,d], slice(1,3) gives [b,c]. Indices
        // outside the list throw.
        for (int i = start; i < end; i++) {
            result.add(this.get(i));
        }
        
        return result;
    }
    
    public C filter(ComposableTest<? super T> condition) {
        final C result = create();
        for (final T element : this) {
            // Order is kept, and matching elements go into a fresh C from create.
            if (condition.test(element)) {
                result.add(element);
            }
        }
        return result;
    }

    public C withoutMatching(ComposableTest<? super T> condition) {
        // Removal goes through removeAll and equals, so an element that fails the test but equals
        // one that passes is dropped as well.
        return except(this.filter(condition));
    }

    public C sample(int count) {
       // Asking for at least size elements returns this list itself, not a copy.
       if (count >= this.size()) {
           return (C)this;
       }

       // ListUtils.sample yields distinct values, so a list with repeated values can give fewer
       // than count elements.
       final List<T> sample = ListUtils.sample(this, count);
       return wrap(sample);
    }

    public C sorted(Comparator<? super T> comparator) {
        // Sorts this list in place. Collections.sort is stable, so equal elements keep their
        // relative order.
        Collections.sort(this, comparator);
        return (C)this;
    }

    public C reverse() {
        Collections.reverse(this);
        return (C)this;
    }

    public <R extends Comparable<? super R>> C sortedBy(ValueFunction<? super T, ? extends R> valueFunction) {
        // Builds a comparator on the key from valueFunction and sorts in place through sorted.
        return this.sorted(ComparatorCompat.comparing(valueFunction));
    }

    public final C without(final T excludeElement) {
        // Works on a copy and removes only the first element equal to excludeElement.
        C result = wrap(this);
        result.remove(excludeElement);
        return result;
    }

    public C except(final List<? extends T> excludeElements) {
        // Works on a copy and removes every element equal to any of excludeElements.
        C result = wrap(this);
        result.removeAll(excludeElements);
        return result;
    }

    public <U> C filterBy(final ComposableBiPredicate<? super T, U> filterPredicate, final U x) {
        final C result = create();
        for (final T element : this) {
            if (filterPredicate.test(element, x)) {
                result.add(element);
            }
        }
        return result;
    }

    public <U> C excludeBy(final ComposableBiPredicate<? super T, U> filterPredicate, final U x) {
        // Uses the same equals-based removal as withoutMatching, so non-matching elements that
        // equal a matching one also go.
        return except(filterBy(filterPredicate, x));
    }

    @SafeVarargs
    public final C exceptAll(final T... excludeElements) {
        return this.except(Arrays.asList(excludeElements));
    }

    //~ FilterableList

    @Override
    public FilterableList forEach(ValueConsumer forEachConsumer) {
        // Each FilterableList method from here on passes this list to the corresponding
        // CollectionOps helper.
        return CollectionOps.forEach(this, forEachConsumer);
    }

    @Override
    public Object find(ComposableTest predicate) {
        return CollectionOps.findFirst(this, predicate);
    }

    @Override
    public boolean any(ComposableTest predicate) {
        return CollectionOps.anyMatch(this, predicate);
    }

    @Override
    public boolean all(ComposableTest predicate) {
        return CollectionOps.allMatch(this, predicate);
    }

    @Override
    public boolean allWith(ComposableBiPredicate predicate, Object x) {
        return CollectionOps.allWith(this, predicate, x);
    }

    @Override
    public boolean anyWith(ComposableBiPredicate predicate, Object x) {
        return CollectionOps.anyWith(this, predicate, x);
    }

    @Override
    public Object findWith(ComposableBiPredicate predicate, Object x) {
        return CollectionOps.findFirstWith(this, predicate, x);
    }

    @Override
    public void forEachElement(FilterableList.ElementConsumer consumer) {
        CollectionOps.forEachElement(this, consumer);
    }

    @Override
    public void forEachIndexed(FilterableList.IndexedConsumer consumer) {
        CollectionOps.forEachIndexed(this, consumer);
    }

    @Override
    public void forEachWithIndex(FilterableList.IndexConsumer consumer) {
        CollectionOps.forEachWithIndex(this, consumer);
    }

    @Override
    public FilterableList forEachWithPair(TripleConsumer forEachConsumer, Object x, Object y) {
        return CollectionOps.forEachWithPair(this, forEachConsumer, x, y);
    }

    @Override
    public FilterableList forEachWith(final PairConsumer forEachConsumer, final Object x) {
        return CollectionOps.forEachWith(this, forEachConsumer, x);
    }

    @Override
    public List map(final Function query) {
        return CollectionOps.map(this, query);
    }

    @Override
    public List mapWith(final PairFunction query, final Object x) {
        return CollectionOps.mapWith(this, query, x);
    }

    @Override
    public T first() {
        return (T)CollectionOps.firstOrNull(this);
    }

    @Override
    public T last() {
        return (T)CollectionOps.lastOrNull(this);
    }

}
