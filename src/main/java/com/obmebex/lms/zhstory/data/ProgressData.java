/*
 * Tracks visited stories as a set of ids and turns the set's size into a fraction of a fixed count
 * of six stories.
 */
package com.obmebex.lms.zhstory.data;

import com.obmebex.gdx.proguard.KeepMarker;

import java.util.HashSet;

public class ProgressData implements KeepMarker {

    public static final String ID = "com.obmebex.lms.zhstory.data.progress";

    private static final Integer NUM_STORIES = 6;
    public ProgressData() {
    }

    private HashSet<String> progressSet = new HashSet<String>();

    public void setProgressSet(HashSet<String> progressSet) {
        this.progressSet = progressSet;
    }

    public HashSet<String> getProgressSet() {
        return progressSet;
    }

    public void markStoryVisited(String storyId) {
        progressSet.add(storyId);
    }

    /**
     * The set ignores repeated ids, so with three distinct ids marked the result is 3 / 6 = 0.5.
     */
    public float getProgressFraction() {
        return ((float) progressSet.size()) / NUM_STORIES;
    }
}
