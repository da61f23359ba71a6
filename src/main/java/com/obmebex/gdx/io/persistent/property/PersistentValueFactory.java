/*
 * Callback that creates a T from an object and two strings.
 */
package com.obmebex.gdx.io.persistent.property;

public interface PersistentValueFactory<T> {

    T create(Object object, String field, String property);
}
