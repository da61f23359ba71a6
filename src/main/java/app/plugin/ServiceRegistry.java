/*
 * Looks up services by class. getService, getApi and create all delegate to get, so each returns
 * whatever get returns.
 */
package app.plugin;

/**
 * 服务注册
 */
public interface ServiceRegistry {

    <T> T get(Class<T> clazz);

    void clear();

    default <T> T getService(Class<T> clazz) {
        return get(clazz);
    }

    default <T> T getApi(Class<T> clazz) {
        return get(clazz);
    }

    default <T> T create(Class<T> clazz) {
        return get(clazz);
    }
}
