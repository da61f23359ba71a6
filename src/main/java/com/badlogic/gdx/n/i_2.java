/*
 * Holds an object, rejecting null at construction, with a counter that starts at one; retain
 * raises it, release lowers it, and setRefCount overwrites it.
 */
package com.badlogic.gdx.n;

public class i_2 {

    int refCount = 1;

    Object value;

    public i_2(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
        this.value = value;
    }

    public void release() {
        refCount--;
    }

    public int getRefCount() {
        return refCount;
    }

    public void retain() {
        refCount++;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    /**
     * The type argument is not checked, so a mismatch surfaces as a ClassCastException where the
     * caller uses the result.
     */
    public <T> T get(Class<T> type) {
        return (T) value;
    }

    public void set(Object object) {
        value = object;
    }
}
