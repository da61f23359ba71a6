/*
 * Implementations supply the four abstract methods. track is a default that forwards to logEvent,
 * so overriding logEvent changes track as well.
 */
package app.plugin;

import java.util.Map;

/**
 * 统计接口: pages, events and caught errors sent to the analytics services.
 */
public interface AnalyticsSink {

    /**
     * Tracks a page, e.g. the game that is shown.
     */
    void logEvent(String attribute);

    void logEventWithValue(String category, String action, String label, long value);

    void logEventWithParams(String name, Map<String, String> params);

    void logException(Throwable e);

    /**
     * The launcher's name for logEvent: tracks the page of a game.
     */
    default void track(String page) {
        logEvent(page);
    }
}
