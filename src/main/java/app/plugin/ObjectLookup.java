package app.plugin;

import java.util.List;

/**
 * This loads and serializes objects by type and path.
 */
public interface ObjectLookup {
    <T> T load(Class<T> type, String path);

    <T> List<T> loadAll(Class<T> type, String path);

    <T> String serialize(T value);
}
