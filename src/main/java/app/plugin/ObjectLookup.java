/*
 * Typed loading and serialization; deserialize and parse delegate to load, and the two list
 * variants delegate to loadAll, so implementers supply only load, loadAll and serialize.
 */
package app.plugin;

import java.util.List;

public interface ObjectLookup {
    <T> T load(Class<T> type, String path);

    <T> List<T> loadAll(Class<T> type, String path);

    <T> String serialize(T value);

    default <T> T deserialize(Class<T> type, String data) {
        return load(type, data);
    }

    default <T> T parse(Class<T> type, String data) {
        return load(type, data);
    }

    default <T> List<T> deserializeList(Class<T> type, String data) {
        return loadAll(type, data);
    }

    default <T> List<T> parseList(Class<T> type, String data) {
        return loadAll(type, data);
    }
}
