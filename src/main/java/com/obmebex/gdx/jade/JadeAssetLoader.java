/*
 * Collects a game's asset list from generated classes or JSON files located by the game class's
 * package and path. loadAssetInfos reflectively instantiates the AssetInfo class in the game's
 * package, merges a variant class over it when a variant is given, then merges the result over
 * entries from the VoiceInfo class. loadJsonAssetInfos does the same default-then-variant merge
 * from assets.json files. getClassName and getAssetsJsonPath derive variant names, and
 * normalizeVariant decides whether a variant applies at all.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.util.StringUtils;

import f.g.b.json.GdxJsonParser;
import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JadeAssetLoader {

    private final static String ASSETS_FOLDER = "assets";

    /**
     * Generate material and voice Jade assets.
     */
    public static JadeAssetInfo[] loadAssetInfos(JadeGame<?, ?> game, String... params) {
        String variant = normalizeVariant(params);

        JadeAssetInfo[] materialAssets;
        // always load default material, the variant only overrides it
        JadeAssetInfo[] defaultMaterialAssets = getAssetInfos(game, null);
        if (!StringUtils.isEmpty(variant)) {
            JadeAssetInfo[] variantMaterialAssets = getAssetInfos(game, variant);
            materialAssets = mergeAssetInfos(defaultMaterialAssets, variantMaterialAssets);
        }
        else {
            materialAssets = defaultMaterialAssets;
        }
        // Voice entries always come from the default VoiceInfo class; passing them first lets
        // material entries with the same name override them.
        JadeAssetInfo[] voiceAssets = getVoiceAssets(game, null);
        return mergeAssetInfos(voiceAssets, materialAssets);
    }

    /**
     * Generate material Jade assets.
     */
    public static JadeAssetInfo[] loadJsonAssetInfos(JadeGame<?, ?> game, String... params) {
        String variant = normalizeVariant(params);
        JadeAssetInfo[] materialAssets;
        // always load default material, the variant only overrides it
        JadeAssetInfo[] defaultMaterialAssets = parseJsonAssetInfos(game, null);

        if (!StringUtils.isEmpty(variant)) {
            JadeAssetInfo[] variantMaterialAssets = parseJsonAssetInfos(game, normalizeVariant(params));
            materialAssets = mergeAssetInfos(defaultMaterialAssets, variantMaterialAssets);
        }
        else {
            materialAssets = defaultMaterialAssets;
        }
        return materialAssets;
    }

    /**
     * 获取素材 assets.json 路径
     */
    public static String getAssetsJsonPath(JadeGame<?, ?> game, String variant) {
        if (StringUtils.isEmpty(variant)) {
            // With a full path "games/g1" this gives "games/g1/assets.json"; a variant instead
            // inserts "assets_" plus what AssetPaths.resolvePath returns for the braced key.
            return game.getFullPath() + "/assets.json";
        }

        String resolvedVariant = AssetPaths.resolvePath(TextUtil.toBracedKey(variant));
        return game.getFullPath() + "/assets_" + resolvedVariant + ".json";
    }

    /**
     * Generate voice Jade assets.
     */
    private static JadeAssetInfo[] getVoiceAssets(JadeGame<?, ?> game, String variant) {
        JadeVoiceInfo[] voiceInfos = getVoiceInfos(game, variant);
        List<JadeAssetInfo> assetInfoList = new ArrayList<JadeAssetInfo>();
        for (JadeVoiceInfo voiceInfo : voiceInfos) {
            assetInfoList.addAll(voiceInfo.toAssetInfos());
        }
        return assetInfoList.toArray(new JadeAssetInfo[0]);
    }

    public static JadeVoiceInfo[] getVoiceInfos(JadeGame<?, ?> game, String variant) {
        try {
            String className = getClassName(game, "VoiceInfo", variant);
            // Any failure, including a missing class or a failed cast, gives an empty array
            // without reporting, so a game without voices simply has none.
            JadeVoiceInfo voiceInfo = (JadeVoiceInfo)Class.forName(className).newInstance();
            return voiceInfo.data;
        }
        catch (Exception e) {
            return new JadeVoiceInfo[0];
        }
    }

    /**
     * Parse json material Jade assets.
     */
    public static JadeAssetInfo[] parseJsonAssetInfos(JadeGame<?, ?> game, String variant) {
        String assetsJsonPath = getAssetsJsonPath(game, variant);
        // A missing file is normal and yields an empty array without logging.
        if (!game.getAsset().exists(assetsJsonPath)) {
            return new JadeAssetInfo[0];
        }

        try {
            // 读取 assets.json 并转为 JadeAssetInfo 数组
            String assetsJson = game.getAsset().readString(assetsJsonPath);
            JsonValue jsonValue = GdxJsonParser.parse(assetsJson);
            // Each child of the parsed root must carry Name, Type, Path, X and Y; a missing key
            // becomes "", and a root with no children falls through to the empty result.
            if (jsonValue.size > 0) {
                JadeAssetInfo[] assets = new JadeAssetInfo[jsonValue.size];
                for (int i = 0; i < jsonValue.size; i++) {
                    JsonValue child = jsonValue.get(i);
                    JadeAssetInfo asset = new JadeAssetInfo(
                        child.getString("Name", ""),
                        child.getString("Type", ""),
                        child.getString("Path", ""),
                        child.getString("X", ""),
                        child.getString("Y", "")
                    );
                    assets[i] = asset;
                }
                return assets;
            }
        }
        catch (Exception e) {
            ExceptionHandler.logThrowable(e);
        }

        return new JadeAssetInfo[0];
    }

    public static JadeAssetInfo[] getAssetInfos(JadeGame<?, ?> game, String variant) {
        try {
            String className = getClassName(game, "AssetInfo", variant);
            JadeAssetInfo assetInfo = (JadeAssetInfo)Class.forName(className).newInstance();
            return assetInfo.data;
        }
        catch (Exception e) {
            // Only a missing variant class stays quiet; a missing default class or any other error
            // is reported through the debug channel.
            if (!StringUtils.isEmpty(variant) && e instanceof ClassNotFoundException) {
                // a missing variant class is not reported
                return new JadeAssetInfo[0];
            }
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException("failed to load asset info class data, game:" + game +
                    ", variant:" + variant, e));
        }
        return new JadeAssetInfo[0];
    }

    private static String getClassName(JadeGame<?, ?> game, String classPrefix, String variant) {
        if (StringUtils.isEmpty(variant)) {
            return getPackageName(game) + "." + classPrefix;
        }

        // Each "_"-separated segment is capitalized, and a segment wrapped in braces adds "Upper"
        // before it, so "en_{x}" gives "EnUpperX" and the class becomes the game package plus
        // ".AssetInfoEnUpperX". An empty segment, as from "a__b", makes substring(0, 1) throw,
        // which both reflective callers catch.
        String fileName = "";
        String[] vals = variant.split("_");
        for (String val : vals) {
            // parse value type, e.g., {x}
            String lowercaseVal = val.toLowerCase();
            if (lowercaseVal.startsWith("{") && lowercaseVal.endsWith("}")) {
                lowercaseVal = lowercaseVal.substring(1, lowercaseVal.length() - 1);
                fileName += "Upper";
            }

            if (lowercaseVal.contains("{") || lowercaseVal.contains("}")) {
                lowercaseVal = lowercaseVal.replace("{", "").replace("}", "");
            }
            String upperCaseVal = lowercaseVal.substring(0, 1).toUpperCase() + lowercaseVal.substring(1);
            fileName += upperCaseVal;
        }

        return getPackageName(game) + "." + classPrefix + fileName;
    }


    /**
     * Merge default asset info[] and variant asset info[] to build final asset info;
     * entries of info2 override entries of info1 with the same name.
     */
    public static JadeAssetInfo[] mergeAssetInfos(JadeAssetInfo[] info1, JadeAssetInfo[] info2) {
        final boolean info1Empty = info1 == null || info1.length == 0;
        final boolean info2Empty = info2 == null || info2.length == 0;
        // When info2 is empty, info1 comes back as is, even if null; otherwise an empty info1
        // returns info2 itself, so neither array is copied on these paths.
        if (info2Empty) {
            return info1;
        }
        if (info1Empty) {
            return info2;
        }
        List<JadeAssetInfo> info1List = Arrays.asList(info1);
        List<JadeAssetInfo> info2List = Arrays.asList(info2);
        List<JadeAssetInfo> result = mergeAssetInfoLists(info1List, info2List);
        return result.toArray(new JadeAssetInfo[0]);
    }


    public static List<JadeAssetInfo> mergeAssetInfoLists(List<JadeAssetInfo> info1List, List<JadeAssetInfo> info2List) {
        if (info2List == null || info2List.size() == 0) {
            return info1List;
        }
        if (info1List == null || info1List.size() == 0) {
            return info2List;
        }
        Map<String, JadeAssetInfo> assetsDic = new HashMap<>();
        List<JadeAssetInfo> result = new ArrayList<>();
        for (int i = 0; i < info1List.size(); i++) {
            // Default entries are cloned, so overrides change the copies and not the caller's
            // objects; assetsDic maps each name to its clone.
            JadeAssetInfo info = info1List.get(i).clone();
            result.add(info);
            assetsDic.put(info.Name, info);  // 先加 default 素材到固定位置列表
        }

        // offset marks where the next new variant entry goes: just after the most recently
        // overridden entry, or at the front before any override. For default [A, B, C] and variant
        // [X, B, Y] the result is [X, A, B, Y, C].
        int offset = -1;
        for (int i = 0; i < info2List.size(); i++) {
            JadeAssetInfo info = info2List.get(i);
            if (assetsDic.containsKey(info.Name)) {
                offset = result.indexOf(assetsDic.get(info.Name)); // 找到有 override 素材的位置, offset 向后移动
                // 覆盖老的素材
                JadeAssetInfo mergedInfo = assetsDic.get(info.Name);
                mergedInfo.Type = info.Type;
                mergedInfo.Path = info.Path;
                mergedInfo.X = info.X;
                mergedInfo.Y = info.Y;
                mergedInfo.Attributes = info.Attributes;
            }
            else {
                // New entries are inserted as given, not cloned, and their names are not added to
                // assetsDic.
                result.add(++offset, info); // offset 移动向后一位
            }
        }
        return result;
    }

    public static String getPackageName(JadeGame game) {
        // The package is the game's runtime class name up to its last dot, so "com.x.MyGame" gives
        // "com.x"; the generated AssetInfo and VoiceInfo classes are looked up there.
        return game.getClass().getName().substring(0, game.getClass().getName().lastIndexOf("."));
    }

    /**
     * Normalize variant to make sure it is not empty and
     * in proper resolved path case
     */
    public static String normalizeVariant(String... params) {
        // Only the first parameter counts; it is returned unchanged when it is non-null, non-empty
        // and accepted by AssetPaths.isValidPath in braced-key form, and otherwise null means no
        // variant.
        if (params.length > 0 && params[0] != null && !params[0].isEmpty() && AssetPaths.isValidPath(TextUtil.toBracedKey(params[0]))) {
            return params[0];
        }

        return null;
    }

}
