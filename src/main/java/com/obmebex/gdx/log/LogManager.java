/*
 * Every public method builds one text and passes it to write, which formats it as "[key] category
 * {text}". Example: logValue("k", "n", "v", null) gives "[k] n {v}". Output goes through
 * Gdx.app.log, or System.out when no app exists.
 */
package com.obmebex.gdx.log;

import com.badlogic.gdx.Gdx;

import java.util.Map;

import app.plugin.EventLogger;

/**
 * Event logger of the app (Services.eventLogger): writes each event as one line to the app log.
 */
public class LogManager implements EventLogger {

    public static final String TAG = "EVENT_LOG";

    @Override
    public void logValue(String key, String name, String value, Object metadata) {
        write(key, name, value + (metadata != null ? ", " + metadata : ""));
    }

    @Override
    public void logEvent(String key, String category, Map<String, Object> data) {
        write(key, category, data != null ? data.toString() : "");
    }

    @Override
    public void logEntries(String key, String category, LogField... fields) {
        StringBuilder builder = new StringBuilder();
        if (fields != null) {
            for (LogField field : fields) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(field);
            }
        }
        write(key, category, builder.toString());
    }

    private void write(String key, String category, String text) {
        String message = "[" + key + "] " + category + (text.isEmpty() ? "" : " {" + text + "}");
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        } else {
            System.out.println(TAG + ": " + message);
        }
    }
}
