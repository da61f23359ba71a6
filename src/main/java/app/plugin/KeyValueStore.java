/*
 * Named value storage: lookups are typed by class, and put and remove report a boolean result.
 */
package app.plugin;

/**
 * Store接口
 * 
 *
 */
public interface KeyValueStore {

	<T> T get(String name, Class<T> clazz);

	boolean put(String name, Object val);

	boolean remove(String name);

	boolean contains(String name);
}
