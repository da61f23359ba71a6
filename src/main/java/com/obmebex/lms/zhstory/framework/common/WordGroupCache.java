/*
 * Holds the group-to-words map built once by StoryInfo.buildWordMap when the class is first used;
 * getWords returns null for an unknown group.
 */
package com.obmebex.lms.zhstory.framework.common;

import com.obmebex.lms.zhstory.framework.info.StoryInfo;

import java.util.HashMap;

public class WordGroupCache {
    public static HashMap<String, String[]> wordGroups = new HashMap<>();
    static {
        wordGroups = StoryInfo.buildWordMap();
    }

    public static String[] getWords(String name) {
        return wordGroups.get(name);
    }
}
