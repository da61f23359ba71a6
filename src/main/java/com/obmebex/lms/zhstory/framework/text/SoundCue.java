/*
 * Small reference to a sound: the constructor stores its first argument as id and its second as
 * text.
 */
package com.obmebex.lms.zhstory.framework.text;

/**
 * 音效引用
 */
public class SoundCue {
    public String text;
    public String id;


    public SoundCue(String category, String key, String... tags) {
        this.id = category;
        this.text = key;
    }

    public SoundCue withTag(String tag) {
        return this;
    }
}
