/*
 * Builds JadeAssetInfo records for each asset kind, pairing a name with a type string and a path.
 * Most of these type strings are keys that AssetResolver.resolveAssets switches on to find the
 * files an entry needs. Overloads without a name use a random UUID, so their entries will not
 * match any other entry by name when lists are merged. The named overloads let a caller choose a
 * name that mergeAssetInfoLists can match, so a variant can override the default entry.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.text.FontInfo;

import app.audio.MusicAssetRef;

import java.util.UUID;

public class JadeAssetInfoFactory {

    public static JadeAssetInfo createAnimation(String atlasPath) {
        // ANIMATION is resolved the same way as ATLAS by AssetResolver, yielding the atlas text
        // plus its page images.
        return new JadeAssetInfo(UUID.randomUUID().toString(), "ANIMATION", atlasPath);
    }

    public static JadeAssetInfo createAtlas(String atlasPath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "ATLAS", atlasPath);
    }

    public static JadeAssetInfo createAtlas(String name, String atlasPath) {
        return new JadeAssetInfo(name, "ATLAS", atlasPath);
    }

    public static JadeAssetInfo createBitmap(String fontPath) {
        // A BITMAP entry resolves to the .fnt file plus one .png page with the same base name.
        return new JadeAssetInfo(UUID.randomUUID().toString(), "BITMAP", fontPath);
    }

    public static JadeAssetInfo createImage(String imagePath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "IMAGE", imagePath);
    }

    public static JadeAssetInfo createImage(String name, String imagePath) {
        return new JadeAssetInfo(name, "IMAGE", imagePath);
    }

    public static JadeAssetInfo createFont(String fontPath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "FONT", fontPath);
    }

    public static JadeAssetInfo createBitmapFont(FontInfo fontInfo, int size) {
        // The font name must contain ".ttf"; everything before its last occurrence is kept and
        // prefixed with "app:", so "Body.ttf" with size 32 gives "app:Body.fnt" and size 24 gives
        // "app:Body_24.fnt".
        String path = fontInfo.getName().substring(0, fontInfo.getName().lastIndexOf(".ttf"));
        path = "app:" + path;
        if (size == 32) {
            path += ".fnt";
        }
        else {
            path += "_" + size + ".fnt";
        }
        return new JadeAssetInfo(UUID.randomUUID().toString(), "BITMAP", path);
    }

    public static JadeAssetInfo createParticle(String particlePath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "PARTICLE", particlePath);
    }

    public static JadeAssetInfo createSound(MusicAssetRef musicAssetRef) {
        // The path stored here is the reference's asset key, not a file path passed in by the
        // caller.
        return new JadeAssetInfo(UUID.randomUUID().toString(), "SOUND", musicAssetRef.getAssetKey());
    }

    public static JadeAssetInfo createSound(String soundPath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "SOUND", soundPath);
    }

    public static JadeAssetInfo createSound(String name, String soundPath) {
        return new JadeAssetInfo(name, "SOUND", soundPath);
    }

    public static JadeAssetInfo createMusic(String musicPath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "MUSIC", musicPath);
    }

    public static JadeAssetInfo createMusic(String name, String musicPath) {
        return new JadeAssetInfo(name, "MUSIC", musicPath);
    }

    public static JadeAssetInfo createSpine(String spinePath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "SPINE", spinePath);
    }

    public static JadeAssetInfo createSpine(String name, String spinePath) {
        return new JadeAssetInfo(name, "SPINE", spinePath);
    }

    public static JadeAssetInfo createText(String textPath) {
        return new JadeAssetInfo(UUID.randomUUID().toString(), "TEXT", textPath);
    }

}
