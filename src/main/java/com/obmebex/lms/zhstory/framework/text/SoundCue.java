package com.obmebex.lms.zhstory.framework.text;

/**
 * 音效引用
 */
public class SoundCue {
    public String name;
    public String category;


    /**
     * Tags are accepted but not stored.
     */
    public SoundCue(String category, String key, String... tags) {
        this.category = category;
        this.name = key;
    }

    /**
     * Returns this unchanged; the tag is dropped.
     */
    public SoundCue withTag(String tag) {
        return this;
    }
}
