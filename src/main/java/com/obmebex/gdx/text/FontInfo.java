/*
 * Mutable holder pairing a font's path with its name; TextEntity can build its text view from one,
 * and FreeTypeFont keeps one.
 */
package com.obmebex.gdx.text;

public class FontInfo {

    private String path;

    private String name;

    public FontInfo(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setPath(String value) {
        path = value;
    }

    public void setName(String value) {
        name = value;
    }

}
