/*
 * Times intervals in milliseconds under string keys, using two static maps shared by every caller:
 * start times, which elapsed and stop read, and last-lap times, which lap reads. start must come
 * first; it writes the same instant to both maps, so the first lap equals the elapsed time. stop
 * removes only the start entry, so afterwards isRunning is false and elapsed returns -1, while lap
 * keeps measuring from its last mark. The overloads without a key use the key "default".
 */
package com.obmebex.gdx.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 计时器，支持关键字或默认键
 */
public class Stopwatch {

    private static String defaultKey = "default";
    
    private static Map<String, Long> startTimes = new HashMap<String, Long>();
    private static Map<String, Long> lapTimes = new HashMap<String, Long>();

    public static boolean isRunning(String key) {
        return startTimes.containsKey(key);
    }
    
    /**
     * 记录当前间隔，距离上一次 lap 的间隔，如果未开始，将返回 -1
     */
    public static int lap(String key) {
        Long lastTime = lapTimes.get(key);
        
        if (lastTime != null) {
            long now = System.currentTimeMillis();
            lapTimes.put(key, now);
            // The long difference is cast to int, so an interval above Integer.MAX_VALUE
            // milliseconds (about 24.8 days) wraps around.
            return (int)(now - lastTime);
        }
        return -1;
    }
    
    /**
     * 已用时间，从启动开始计算，如果未开始，将返回 -1
     */
    public static int elapsed(String key) {
        Long startTime = startTimes.get(key);
        
        if (startTime != null) {
            return (int)(System.currentTimeMillis() - startTime);
        }
        return -1;
    }

    public static long start(String key) {
        long startTime = System.currentTimeMillis();
        startTimes.put(key, startTime);
        lapTimes.put(key, startTime);
        return startTime;
    }
    
    /**
     * 停止并返回时间间隔
     */
    public static int stop(String key) {
        Long startTime = startTimes.get(key);
        if (startTime != null) {
            startTimes.remove(key);
            return (int)(System.currentTimeMillis() - startTime);
        }
        return -1;
    }

    public static int lap() {
        return lap(defaultKey);
    }

    public static long start() {
        return start(defaultKey);
    }

    public static int stop() {
        return stop(defaultKey);
    }

    public static int elapsed() {
        return elapsed(defaultKey);
    }
}
