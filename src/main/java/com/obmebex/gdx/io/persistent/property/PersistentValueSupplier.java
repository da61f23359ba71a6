/*
 * Callback that supplies a T when asked, taking no arguments.
 */
package com.obmebex.gdx.io.persistent.property;

public interface PersistentValueSupplier<T> {
    
    T get();
}
