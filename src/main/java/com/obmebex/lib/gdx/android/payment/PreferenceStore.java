/*
 * Implements the key-value store by forwarding each call unchanged to the static Preferences
 * helper, so return values, missing keys and unsupported types behave however that helper handles
 * them.
 */
package com.obmebex.lib.gdx.android.payment;

import app.plugin.KeyValueStore;

import common.android.util.Preferences;

public class PreferenceStore implements KeyValueStore {

    @Override
    public boolean contains(String key) {
        return Preferences.contains(key);
    }

    @Override
    public boolean put(String key, Object value) {
        return Preferences.put(key, value);
    }

    @Override
    public boolean remove(String key) {
        return Preferences.remove(key);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        return Preferences.get(key, type);
    }
}
