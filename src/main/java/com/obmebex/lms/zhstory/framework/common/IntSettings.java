/*
 * Stores integers as decimal strings in the shared BookProgressCache. setInt writes the value and
 * saves the progress at once, and getInt parses it back, giving 0 when the key has no stored
 * value.
 */
package com.obmebex.lms.zhstory.framework.common;

import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;

import java.util.HashMap;

/**
 * 简单的整型存取
 */

public class IntSettings {

    private static HashMap<String, Integer> values = new HashMap<>();

    public static int getInt(String name) {
        String value = BookProgressCache.getInstance().getProgress(name);
        int out = 0;
        if (value == null) {
            out = 0;
        } else {
            // Integer.parseInt throws NumberFormatException if the stored string is not a plain
            // integer, e.g. "1.5".
            out = Integer.parseInt(value);
        }
        return out;
    }

    public static void setInt(String key, int i) {
        values.put(key, i);
        BookProgressCache.getInstance().putProgress(key, String.valueOf(i));
        BookProgressCache.getInstance().saveBookProgress();
    }
}
