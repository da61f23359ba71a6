/*
 * Property bound to the media manager store, loaded when it is constructed.
 */
package com.obmebex.gdx.io.persistent.property;

import app.plugin.ServiceLocator;

public class StoredPersistentProperty<T> extends PersistentProperty<T> {

    public StoredPersistentProperty(String key, T defaultValue) {
        super(ServiceLocator.mediaManager, key, defaultValue);
    }
}
