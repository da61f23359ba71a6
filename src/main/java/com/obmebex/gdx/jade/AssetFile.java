/*
 * Describes one asset file by a normalized path, a numeric kind, a size and a MIME string.
 * Constructors clean the path and fill defaults, detectType guesses the kind from the suffix,
 * typeCode and toString build a compact key that equals compares, and compareTo orders by path
 * alone.
 */
package com.obmebex.gdx.jade;

public class AssetFile implements Comparable<AssetFile> {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_BINARY = 4;
    public static final int TYPE_SPINE = 5;

    public String path;
    public int type;
    public long size;
    public String mime;

    public AssetFile (String path, int type) {
        this(path, type, 1L, MimeTypes.getMimeType(path));
    }

    public AssetFile (String path, int type, long size, String mime) {
        // Backslashes become slashes and one leading slash is dropped, so "\img\a.png" becomes
        // "img/a.png", while "//a" keeps one slash as "/a".
        this.path = path.replace('\\', '/');
        if (this.path.startsWith("/")) {
            this.path =  this.path.substring(1);
        }
        this.type = type;
        this.size = size;
        this.mime = mime;
    }

    public AssetFile(String path) {
        this(path, detectType(path), 1L, MimeTypes.getMimeType(path));
    }

    public String typeCode() {
        if (type == TYPE_IMAGE) {
            return "i";
        }
        else if (type == TYPE_TEXT) {
            return "t";
        }
        else if (type == TYPE_AUDIO) {
            return "a";
        }
        else {
            return "b";
        }
    }

    @Override
    public boolean equals (Object o) {
        if (!(o instanceof AssetFile)) {
            return false;
        }

        AssetFile f = (AssetFile)o;
        // Equality needs a matching type code, path, MIME and size, so TYPE_BINARY and TYPE_SPINE
        // entries with the same other fields compare equal because both render as "b".
        return this.toString().equals(f.toString());
    }

    @Override
    public String toString () {
        return typeCode() + ":" + path + ":" + mime + ":" + size;
    }

    private static int detectType (String path) {
        // Suffix checks are case-sensitive, so "A.PNG" falls through to TYPE_BINARY; TYPE_SPINE is
        // never returned here.
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            return TYPE_IMAGE;
        }
        else if (path.endsWith(".mp3") || path.endsWith(".ogg") || path.endsWith(".wav")) {
            return TYPE_AUDIO;
        }
        else if (path.endsWith(".txt") || path.endsWith(".atlas") || path.endsWith(".json") || path.endsWith(".js")
                || path.endsWith(".fnt") || path.endsWith(".glsl") || path.endsWith(".xml")
                || path.endsWith(".label")) {
            return TYPE_TEXT;
        }
        else {
            return TYPE_BINARY;
        }
    }

    @Override
    public int compareTo(AssetFile other) {
        return path.compareTo(other.path);
    }

}
