/*
 * Immutable key and value pair. toString joins them with a colon, so key "a" and value 1 print as
 * a:1.
 */
package com.obmebex.gdx.log;

/**
 * One named value of an event log entry.
 */
public class LogField {

    private final String key;
    private final Object value;

    public LogField(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + ":" + value;
    }
}
