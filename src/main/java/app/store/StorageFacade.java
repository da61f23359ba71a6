/*
 * Saves objects by key as strings from Services.objectLookup in a FileStorage rooted at the local
 * storage directory, and can also keep the live objects in a memory cache. The backend and cache
 * are static, so all instances share them. cacheEnabled decides whether get, put and remove touch
 * the cache.
 */
package app.store;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.log.ExceptionHandler;

import app.plugin.Services;
import app.store.file.FileStorage;
import app.store.file.StorageBackend;

import java.util.HashMap;

public class StorageFacade {

    private static final String STORAGE_DIR = "storage";

    private static HashMap<String, Object> memoryCache = new HashMap<String, Object>();

    public static boolean cacheEnabled = false;

    private static StorageBackend backend;

    static {
        backend = new FileStorage(Gdx.files.local(STORAGE_DIR));
    }

    public synchronized <T> T getOrDefault(String key, Class<T> cls, T defaultValue) {
        T value = get(key, cls);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    public synchronized boolean remove(String key) {
        if (cacheEnabled) {
            memoryCache.remove(key);
        }
        return backend.remove(key);
    }

    public synchronized <T> T get(String key, Class<T> cls) {
        // A cache hit returns the very object last put or read, not a fresh copy.
        if (cacheEnabled && memoryCache.containsKey(key)) {
            return (T) memoryCache.get(key);
        } else {
            if (backend.exists(key)) {
                String data = backend.getString(key);
                try {
                    T value = Services.objectLookup.deserialize(cls, data);
                    if (cacheEnabled) {
                        memoryCache.put(key, value);
                    }
                    return value;
                } catch (SerializationException e) {
                    // Unreadable stored data is deleted, so later calls see the key as absent and
                    // return null.
                    backend.remove(key);
                    ExceptionHandler.reportThrowableDebug(e);
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public synchronized boolean put(String key, Object value) {
        // The cache is filled before serializing, so it keeps the value even if the backend write
        // returns false.
        if (cacheEnabled) {
            memoryCache.put(key, value);
        }
        String data = Services.objectLookup.serialize(value);
        return backend.putString(key, data);
    }

    public synchronized boolean contains(String key) {
        // The cache is consulted whatever cacheEnabled is, then the backend.
        return memoryCache.containsKey(key) || backend.exists(key);
    }
}
