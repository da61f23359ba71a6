/*
 * Row of sound effect metadata built from strings. Only duration is converted, with
 * Float.parseFloat, so "1.5" becomes 1.5f and non-numeric text throws NumberFormatException.
 */
package com.obmebex.lms.zhstory.framework.text;

public class SoundEffectInfo {
	public String path;
    public String category;
    public String key;

    public String label;
    public String type;
    public float duration;
    public String fileName;
    public String[] tags;

    public SoundEffectInfo(String category, String key, String label, String type, String duration, String fileName, String path, String...tags) {
        this.category = category;
        this.key = key;
        this.label = label;
        this.type = type;
        this.duration = Float.parseFloat(duration);
        this.fileName = fileName;
        this.path = path;
        this.tags = tags;
    }

}
