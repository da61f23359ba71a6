/*
 * Property bound to the media manager store that loads its value at construction.
 */
package com.obmebex.gdx.io.persistent.property;

import app.plugin.ServiceLocator;

public class CachedPersistentProperty<T> extends PersistentProperty<T> {

    public CachedPersistentProperty(String key, T defaultValue) {
        super(ServiceLocator.mediaManager, key, defaultValue);
    }
}
