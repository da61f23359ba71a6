/*
 * Process-wide cache of the selected book index and a map from story id to progress string, loaded
 * from Storage.preferences the first time getInstance is called. setBookIndex and putProgress
 * change only the memory copy; saveBookIndex and saveBookProgress have to be called to write them
 * back. getProgress checks the memory map first and, for an id it lacks, falls back to the stored
 * map.
 */
package com.obmebex.lms.zhstory.framework.progress;

import engine.gdx.core.storage.Storage;

import java.util.HashMap;

public class BookProgressCache {

    private static final String keyBookIndex = "key_book_index";

    private static final String keyBookProgress = "key_book_progress";

    private Integer bookIndex;

    private HashMap<String, String> bookProgress;

    private static BookProgressCache instance;

    private BookProgressCache() {
        bookIndex = Storage.preferences.get(keyBookIndex, Integer.class);
        // When nothing is stored yet, the first book, index 0, is used.
        if (bookIndex == null) {
            bookIndex = 0;
        }

        bookProgress = Storage.preferences.get(keyBookProgress, HashMap.class);
        if (bookProgress == null) {
            bookProgress = new HashMap<>();
        }
    }

    public static BookProgressCache getInstance() {
        if (instance == null) {
            instance = new BookProgressCache();
        }
        return instance;
    }

    public void setBookIndex(Integer bookIndex) {
        this.bookIndex = bookIndex;
    }

    public void saveBookIndex() {
        Storage.preferences.put(keyBookIndex, bookIndex);
    }

    public void saveBookProgress() {
        Storage.preferences.put(keyBookProgress, bookProgress);
    }

    public Integer getBookIndex() {

        return bookIndex;
    }

    public boolean hasProgress(String storyId) {
        // This checks the stored preferences, not the memory map, so an id added with putProgress
        // but not yet saved reports false.
        if (!Storage.preferences.contains(keyBookProgress)) {
            return false;
        }

        if (!Storage.preferences.get(keyBookProgress, HashMap.class).containsKey(storyId)) {
            return false;
        }

        return true;
    }

    public void putProgress(String storyId, String progress) {
        bookProgress.put(storyId, progress);
    }

    public String getProgress(final String storyId) {
        if(!bookProgress.containsKey(storyId)){
            // When an id is missing from memory, the stored map is read again instead of the
            // cached one.
            if(!hasProgress(storyId)){
                return null;
            }
            return (String) Storage.preferences.get(keyBookProgress, HashMap.class).get(storyId);
        }
        return bookProgress.get(storyId);
    }
}
