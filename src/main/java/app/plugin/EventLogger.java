package app.plugin;

import com.obmebex.gdx.log.LogField;

import java.util.Map;

/**
 * 事件日志
 *
 */
public interface EventLogger {

    /**
     * Each method takes a key first, followed by its event data.
     */
    void logValue(String key, String name, String value, Object metadata);

    void logEvent(String key, String category, Map<String, Object> data);

    void logEntries(String key, String category, LogField... fields);

    /**
     * The same as logEntries, under the name the payment and login pages use.
     */
    default void logEvent(String key, String category, LogField... fields) {
        logEntries(key, category, fields);
    }
}
