/*
 * Turns an asset reference, a path plus a type string, into the list of AssetFile entries that
 * must be present for it. resolveAssets trims sub-paths back to the file and dispatches on the
 * type to per-kind resolvers. Each resolver checks the extension, builds entries with fixed MIME
 * strings and size 1, and reports an unexpected extension through ExceptionHandler's debug channel
 * instead of throwing. Atlases, bitmap fonts, SPINE and .label audio add companion files, and
 * removeDuplicates collapses repeats by path.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AssetResolver {

    /**
     * Takes in a file path and type and returns a list of assets required.
     * Note it is okay to pass in more specific path e.g. path/to/text.txt/child, it is cut back to the file
     */
    public static List<AssetFile> resolveAssets(String file, String type) {
        // Only the first ".txt/" is cut, and +4 keeps its ".txt", so "ui/pack.txt/btn" becomes
        // "ui/pack.txt"; the ".atlas/" check runs only when no ".txt/" is present, and +6 keeps
        // the ".atlas".
        if (file.contains(".txt/")) {
            file = file.substring(0, file.indexOf(".txt/") + 4);
        } else if (file.contains(".atlas/")) {
            file = file.substring(0, file.indexOf(".atlas/") + 6);
        }

        switch (type) {
            case "IMAGE":
                return resolveImage(file);

            case "SPINE":
                return resolveSpine(file);

            case "ANIMATION":
            case "BUTTON":
            case "LIST":
            case "ATLAS":
                return resolveAtlas(file);

            case "BITMAP":
                return resolveBitmapFont(file);

            case "SOUND":
            case "MUSIC":
                return resolveAudio(file);

            case "PARTICLE":
                // Single-entry resolvers are wrapped by Arrays.asList, so these lists are
                // fixed-size and hold null when the resolver rejects the extension.
                return Arrays.asList(resolveParticle(file));

            case "DOCUMENT":
            case "TABLE":
                return Arrays.asList(resolveDocument(file));

            case "FILE":
                return Arrays.asList(resolveUnknown(file));

            case "FONT":
                return Arrays.asList(resolveTrueTypeFont(file));

            case "POSITION":
            case "VALUE":
                // POSITION and VALUE need no files, so they yield an empty, mutable list.
                return new ArrayList<AssetFile>();

            default:
                // Unknown types are reported, not thrown; control leaves the switch and reaches
                // the empty list below.
                ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid asset type, type:" + type));
        }

        return new ArrayList<AssetFile>();
    }

    public static List<AssetFile> resolveAudio(String path) {
        List<AssetFile> assets = new ArrayList<AssetFile>();

        if (path.endsWith(".mp3")) {
            assets.add(new AssetFile(path, AssetFile.TYPE_AUDIO, 1, "audio/mpeg"));
        }
        else if (path.endsWith(".ogg")) {
            assets.add(new AssetFile(path, AssetFile.TYPE_AUDIO, 1, "audio/ogg"));
        }
        else if (path.endsWith(".wav")) {
            assets.add(new AssetFile(path, AssetFile.TYPE_AUDIO, 1, "audio/wav"));
        }
        else if (path.endsWith(".label")) {
            // A .label yields two entries in this order: the label text itself, then the audio at
            // the path AssetPaths.replaceExtension derives with ".mp3".
            assets.add(new AssetFile(path, AssetFile.TYPE_TEXT, 1, "text/plain"));
            String realAudio = AssetPaths.replaceExtension(path, ".mp3");
            assets.add(new AssetFile(realAudio, AssetFile.TYPE_AUDIO, 1, "audio/mpeg"));
        }
        else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for audio, path:" + path));
        }

        return assets;
    }

    public static AssetFile resolveUnknown(String path) {
        return new AssetFile(path, AssetFile.TYPE_BINARY, 1, "application/unknown");
    }

    public static List<AssetFile> resolveBitmapFont(String path) {
        List<AssetFile> assets = new ArrayList<AssetFile>();

        if (path.endsWith(".fnt")) {
            // The name is everything before the last dot, so "fonts/a.fnt" yields "fonts/a.fnt"
            // plus the single page "fonts/a.png".
            String name = path.substring(0, path.lastIndexOf("."));
            assets.add(new AssetFile(path, AssetFile.TYPE_TEXT, 1, "application/unknown"));
            assets.add(new AssetFile(name + ".png", AssetFile.TYPE_IMAGE, 1, "image/png"));
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for bitmap font, path:" + path));
        }

        return assets;
    }

    public static AssetFile resolveDocument(String path) {
        AssetFile t = null;

        // Returns null after reporting when the extension is not recognised; .label is tagged
        // application/label here but text/plain in resolveAudio.
        if (path.endsWith(".txt")) {
            t = new AssetFile(path, AssetFile.TYPE_TEXT, 1, "text/plain");
        } else if (path.endsWith(".json")) {
            t = new AssetFile(path, AssetFile.TYPE_TEXT, 1, "application/json");
        } else if (path.endsWith(".xml")) {
            t = new AssetFile(path, AssetFile.TYPE_TEXT, 1, "application/xml");
        } else if (path.endsWith(".label")) {
            t = new AssetFile(path, AssetFile.TYPE_TEXT, 1, "application/label");
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for document, path:" + path));
        }

        return t;
    }

    public static AssetFile resolveTrueTypeFont(String path) {
        if (path.endsWith(".ttf")) {
            return new AssetFile(path, AssetFile.TYPE_BINARY, 1, "application/unknown");
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for true type font, path:" + path));
        }

        return null;
    }

    private static List<AssetFile> expandFrameNames(String path) {
        // no postfix group in parentheses: a single png with the same base name
        if (!path.contains("(") || !path.contains(")")){
            // Callers pass paths ending in .txt or .atlas, so lastIndexOf(".") always finds a dot
            // here.
            String name = path.substring(0, path.lastIndexOf("."));
            return Arrays.asList(new AssetFile(name + ".png", AssetFile.TYPE_IMAGE, 1, "image/png"));
        }

        // sample file name: baseName(_abc), one png per character of the group
        String baseName = path.substring(0, path.lastIndexOf("("));
        // strip parentheses from group, returning _abc
        String fileNamePostfixes = path.substring(path.lastIndexOf("(") + 1, path.lastIndexOf(")"));
        List<AssetFile> assets = new ArrayList<>();
        // The base stops at the last "(", so whatever follows ")" is dropped, including the
        // extension: "ui/btn(_23).atlas" gives "ui/btn.png", "ui/btn2.png" and "ui/btn3.png".
        for (int i = 0; i < fileNamePostfixes.length(); i++) {
            String postfix = fileNamePostfixes.substring(i, i+1);
            // '_' stands for a blank postfix
            assets.add(new AssetFile(baseName + postfix.replace("_", "") + ".png", AssetFile.TYPE_IMAGE, 1, "image/png"));
        }

        return assets;
    }

    public static List<AssetFile> resolveImage(String path) {
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            // Plain image files resolve to exactly one texture, while .txt and .atlas paths are
            // treated as atlases.
            return Arrays.asList(resolveTexture(path));
        } else if (path.endsWith(".txt") || path.endsWith(".atlas")) {
            return resolveAtlas(path);
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for image, path:" + path));
        }

        return new ArrayList<AssetFile>();
    }

    public static AssetFile resolveParticle(String path) {
        AssetFile t = null;

        if (path.endsWith(".pe")) {
            t = new AssetFile(path, AssetFile.TYPE_BINARY, 1, "application/unknown");
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for particle effect, path:" + path));
        }

        return t;
    }

    public static List<AssetFile> resolveSpine(String path) {
        List<AssetFile> assets = new ArrayList<AssetFile>();
        // The skeleton file comes first, as binary for .skel or text for .json, then the atlas
        // path that AssetPaths.replaceExtension derives, then the page images that
        // expandFrameNames builds from that atlas name.
        if (path.endsWith(".skel") || path.endsWith(".json")) {
            if (path.endsWith(".skel")) {
                assets.add(new AssetFile(path, AssetFile.TYPE_BINARY, 1, "application/unknown"));
            } else {
                assets.add(new AssetFile(path, AssetFile.TYPE_TEXT, 1, "text/plain"));
            }
            String atlas = AssetPaths.replaceExtension(path, ".atlas");
            assets.add(new AssetFile(atlas, AssetFile.TYPE_TEXT, 1, "text/plain"));
            assets.addAll(expandFrameNames(atlas));
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for spine, path:" + path));
        }

        return assets;
    }

    public static AssetFile resolveTexture(String path) {
        AssetFile t = null;

        if (path.endsWith(".png")) {
            t = new AssetFile(path, AssetFile.TYPE_IMAGE, 1, "image/png");
        } else if (path.endsWith(".jpg") || path.endsWith(".jpeg")) {
            t = new AssetFile(path, AssetFile.TYPE_IMAGE, 1, "image/jpeg");
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for texture, path:" + path));
        }

        return t;
    }

    public static List<AssetFile> resolveAtlas(String path) {
        List<AssetFile> assets = new ArrayList<AssetFile>();

        if (path.endsWith(".txt") || path.endsWith(".atlas")) {
            // The atlas description is listed before its page images.
            assets.add(new AssetFile(path, AssetFile.TYPE_TEXT, 1, "text/plain"));
            assets.addAll(expandFrameNames(path));
        } else {
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("Invalid extension for atlas, path:" + path));
        }

        return assets;
    }

    public static List<AssetFile> removeDuplicates(List<AssetFile> assets) {
        // Keeps the first entry for each path and preserves order; type, MIME and size are ignored
        // here, unlike AssetFile.equals, so two entries for one path with different MIME still
        // collapse to one.
        List<AssetFile> filtered = new ArrayList<AssetFile>();
        HashSet<String> hash = new HashSet<String>();
        for (AssetFile f : assets) {
            if (!hash.contains(f.path)){
                filtered.add(f);
                hash.add(f.path);
            }
        }
        return filtered;
    }


}
