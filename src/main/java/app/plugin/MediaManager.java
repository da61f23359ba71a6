/*
 * Declares a keyed value store with typed reads and a fallback read; put and remove report success
 * as booleans.
 */
package app.plugin;

/**
 * 数据存储: values kept by key for the app's own data (usage, progress).
 */
public interface MediaManager {

    <T> T get(String key, Class<T> cls);

    boolean put(String key, Object value);

    boolean remove(String key);

    boolean contains(String key);

    <T> T getOrDefault(String key, Class<T> cls, T defaultValue);
}
