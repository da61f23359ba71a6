/*
 * Holds the path prefixes, tags, directories and extensions shared by the loaders, and turns
 * logical asset paths into file paths. resolvePath runs three steps in order: it localizes the
 * name for the current text locale, then normalizes it unless running on desktop with internal
 * preloading. Last, in fullscreen mode only, it rejects with an AppRuntimeException any path that
 * isValidPath refuses. The effect and spine directories are mutable statics, so every reader sees
 * the last value passed to their setters.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.PreloadType;

import app.file.LocalizedFiles;
import f.g.b.locale.LanguageManager;
import f.g.b.locale.TextUtil;

/**
 * 资源路径转换。
 */
public class AssetPaths {

    public static final String MODULE_PREFIX = "module:";
    public static final String GAME_PREFIX = "game:";
    public static final String AUDIO_PREFIX = "audio:";
    public static final String SPINE_PREFIX = "spine:";
    public static final String VOICE_PREFIX = "voice:";
    public static final String APP_PREFIX = "app:";
    public static final String DEVICE_PREFIX = "device:";

    public static final String SLASH = "/";
    public static final String DOUBLE_SLASH = "//";
    public static final String TRIPLE_SLASH_PREFIX = "///";

    public static final String INSTRUCTION_TAG = "[instruction]";
    public static final String EFFECT_TAG = "[effect]";
    public static final String SPINE_TAG = "[spine]";

    public static String effectDir = SLASH + "effect";
    public static String spineDir = SLASH + "spine";

    /** 标签文件扩展名 */
    public static String LABEL_EXTENSION = ".label";
    public static String MP3_EXTENSION = ".mp3";
    public static String OGG_EXTENSION = ".ogg";
    public static String WAV_EXTENSION = ".wav";
    public static String TXT_EXTENSION = ".txt";
    public static String ATLAS_EXTENSION = ".atlas";

    /**
     * 将 Jade 逻辑路径转换为实际文件路径（按语言本地化，并在需要时规范化）。
     *
     * @param path Jade 逻辑路径
     * @return 实际文件路径
     */
    public static String resolvePath(String path) {
        path = localizePath(path);

        // Desktop with internal preloading is the one setup left unnormalized; it is also the
        // setup where isValidPath accepts the wider character set.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop
                || GameSetup.preloadType != PreloadType.Internal) {
            path = normalizePath(path);
        }

        // Validation only happens in fullscreen mode; otherwise an invalid path is returned as it
        // is.
        if (DisplayConfig.fullscreen && !AssetPaths.isValidPath(path)) {
            throw new AppRuntimeException(path + " is not a valid asset path");
        }

        return path;
    }

    /**
     * 规范路径。
     */
    static public String normalizePath(String path) {
        path = TextUtil.encodeHashes(path);
        return path;
    }

    /**
     * 替换扩展名。
     * <p>例如: path = home.mp3, newExtension = .ogg → home.ogg
     *
     * @param path 源路径。
     * @param newExtension 新扩展名，以圆点开头，例如 .mp3
     * @return 替换后的路径，例如 home.ogg
     */
    static public String replaceExtension(String path, String newExtension) {
        int lastDotIndex = path.lastIndexOf('.');
        // With no dot at all the extension is simply appended, so home with .ogg gives home.ogg.
        if (lastDotIndex == -1) {
            return path + newExtension;
        }
        return path.substring(0, lastDotIndex) + newExtension;
    }

    static public boolean isValidPath(String path) {
        if (Gdx.app.getType() == Application.ApplicationType.Desktop
                && GameSetup.preloadType == PreloadType.Internal) {
            // \p{L} also admits letters of any script, so localized names pass here. The other
            // branch allows only lowercase ASCII letters, digits and _./{}#+-(),, so any uppercase
            // letter fails. Because of the *, an empty path is valid in both branches.
            return path.matches("^[a-z0-9_./{}#+\\-(),\\p{L}]*$");
        } else {
            return path.matches("^[a-z0-9_./{}#+\\-(),]*$");
        }
    }

    private static String localizePath(String path) {
        return LocalizedFiles.localizeFileName(path, LanguageManager.getTextLocale());
    }

    public static void setEffectDir(String effectDir) {
        AssetPaths.effectDir = effectDir;
    }

    public static void setSpineDir(String spineDir) {
        AssetPaths.spineDir = spineDir;
    }

    public static boolean isAccessibleFrom(String moduleKey, String assetKey) {
        // The added slash keeps sibling prefixes apart: for module mod, mod/a.png is accessible
        // but modx/a.png is not. Keys under core/ or shared/ are open to every module.
        return assetKey.startsWith(moduleKey + SLASH) || assetKey.startsWith("core/") || assetKey.startsWith("shared/");
    }

    public static String withTrailingSlash(String path) {
        // An empty path stays empty, so the caller never gets a lone leading slash.
        return !path.equals("") ? path + "/" : "";
    }

    public static String buildDirPath(String dirPath, String variant) {
        // Dots in the variant become folders: fx with sub.one gives fx/sub/one/, while an empty
        // dirPath gives sub/one/.
        return withTrailingSlash(dirPath) + variant.replace('.', '/') + "/";
    }
}
