/*
 * Plain value holder for a text's string, size, packed int color and font name; clone builds a new
 * instance with the same four field values.
 */
package com.obmebex.gdx.text;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 文本的属性
 */
public class TextAttributes implements KeepMarker {

    /** 文本 */
    public String text;

    /** 字体大小 */
    public int size;

    /** 颜色 */
    public int color;

    /** 字体 */
    public String font;

    public TextAttributes() {
    }

    public TextAttributes(String text, int size, int color, String font) {
        this.text = text;
        this.size = size;
        this.color = color;
        this.font = font;
    }

    @Override
    public TextAttributes clone() {
        return new TextAttributes(text, size, color, font);
    }

}
