/*
 * Concrete StreamList for any element type. create and wrap return ObjectList, so the fluent
 * methods inherited from StreamList return ObjectList too.
 */
package com.obmebex.gdx.util;

import java.util.Arrays;
import java.util.Collection;

public class ObjectList<T> extends StreamList<ObjectList<T>, T> {

    public ObjectList() {
        super();
    }

    public ObjectList(Collection<? extends T> c) {
        super(c);
    }

    @SafeVarargs
    public ObjectList(T... elements) {
        // Arrays.asList selects the collection constructor, which copies into the ArrayList, so
        // later writes to the array do not reach the list.
        super(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> ObjectList<T> of(T... elements) {
        return new ObjectList<>(elements);
    }

    public static <T> ObjectList<T> fromCollection(Collection<T> c) {
        return new ObjectList<>(c);
    }

    @Override
    public ObjectList<T> create() {
        return new ObjectList<>();
    }

    @Override
    public ObjectList<T> wrap(Collection<T> elements) {
        return new ObjectList<>(elements);
    }
    
}
