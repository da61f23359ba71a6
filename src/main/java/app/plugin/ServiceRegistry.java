package app.plugin;

/**
 * 服务注册
 */
public interface ServiceRegistry {

    <T> T get(Class<T> clazz);

    /**
     * Drops every registered service.
     */
    void clear();
}
