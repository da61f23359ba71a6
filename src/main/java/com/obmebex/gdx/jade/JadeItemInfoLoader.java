/*
 * Collects item records for a game from two kinds of source. loadItemInfos instantiates classes
 * named ItemInfo, plus one with a suffix built from the main argument, in the game's package, and
 * concatenates their data arrays, base first. loadAllItemInfos instead reads items.json and an
 * argument-specific items_ file from the game folder. It then combines them with mergeItemInfos,
 * so entries of the second file override or extend the first by name. Load failures are swallowed
 * and only logged when debug or verbose is set.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonValue;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.util.ArrayUtils;

import f.g.b.json.GdxJsonParser;
import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏选择模式
 */
public class JadeItemInfoLoader {

    static final String LOG_TAG = "JadeItemInfoLoader";
    public static final String ITEMS_FILE_PREFIX = "items";

    public static JadeItemInfo[] loadItemInfos(JadeGame game) {
        String arg = game.getMainArgument();
        JadeItemInfo[] jadeItemInfos = null;
        JadeItemInfo[] jadeItemInfos1 = new JadeItemInfo[0];
        // The package is everything before the last dot of the game's class name.
        String moduleName = game.getClass().getName().substring(0, game.getClass().getName().lastIndexOf("."));
        if (arg != null) {
            // Each underscore-separated part is lowercased, then capitalized. A part in braces
            // loses them and gets an Upper prefix, so easy_{hard} gives ItemInfoEasyUpperHard.
            String[] strings = arg.split("_");
            String displayName = "";
            for(int i = 0; i < strings.length; i++){
                String temp = strings[i].toLowerCase();
                if (temp.startsWith("{") && temp.endsWith("}")){
                    temp = temp.substring(1, temp.length()-1);
                    displayName = displayName + "Upper";
                }
                temp = temp.substring(0,1).toUpperCase() + temp.substring(1);
                displayName = displayName + temp;
            }
            String className = moduleName + ".ItemInfo" + displayName;
            try {
                JadeItemInfo jadeItemInfo = (JadeItemInfo) Class.forName(className).newInstance();
                // If the suffixed class is missing or fails to instantiate, jadeItemInfos stays
                // null.
                jadeItemInfos = jadeItemInfo.data;
            } catch (Exception ignore) {
                if (GameConfig.debug) {
                    Gdx.app.log("JadeItemInfoLoader", "failed to load item data, class:" + className);
                }
            }
        }
        String className = moduleName + ".ItemInfo";
        try {
            // 加载Item，统一不让返回空，用空数组替代
            JadeItemInfo jadeItemInfo1 = (JadeItemInfo) Class.forName(className).newInstance();
            jadeItemInfos1 = jadeItemInfo1.data;
        } catch (Exception ignore) {
            if (GameConfig.debug) {
                Gdx.app.log("JadeItemInfoLoader", "failed to load item data, class:" + className);
            }
        }
        // The base array comes first. It starts empty, so a missing ItemInfo class still leaves a
        // non-null first part.
        return ArrayUtils.concat(new JadeItemInfo[][]{jadeItemInfos1, jadeItemInfos});
    }

    /**
     * @param game JadeGame
     * @return 加载所有的ItemInfo
     */
    public static JadeItemInfo[] loadAllItemInfos(JadeGame<?, ?> game) {
        // 加载基础条目
        String fileName = game.getAsset().getGameFolder() + "/" + ITEMS_FILE_PREFIX + ".json";
        JadeItemInfo[] informations = loadItemInfosFromJson(game, fileName);
        // 加载主参数对应的附加条目
        String mainArgument = game.getMainArgument();
        JadeItemInfo[] additionalInformations = null;
        if (mainArgument != null) {
            // The key passes through resolvePath, so it is localized and normalized like an asset
            // path. In fullscreen, an invalid key throws AppRuntimeException here.
            String mainBracedKey = AssetPaths.resolvePath(TextUtil.toBracedKey(mainArgument));
            String additionalFileName = game.getAsset().getGameFolder() + "/" + ITEMS_FILE_PREFIX + "_" + mainBracedKey + ".json";
            additionalInformations = loadItemInfosFromJson(game, additionalFileName);
        }
        return mergeItemInfos(informations, additionalInformations);
    }

    /**
     * @param game JadeGame
     * @param path 地址
     * @return 加载Json文件
     */
    public static JadeItemInfo[] loadItemInfosFromJson(JadeGame<?, ?> game, String path) {
        JadeItemInfo[] data;
        // A missing file, unparsable JSON or an empty array all give an empty array, never null.
        if (game.getAsset().exists(path)) {
            try {

                JsonValue items = GdxJsonParser.parse(game.getAsset().readText(path));
                if (items.size != 0) {
                    data = new JadeItemInfo[items.size];
                    for (int i = 0; i < items.size; i++) {
                        JsonValue item = items.get(i);
                        String name = null;
                        List<String> extra = new ArrayList<>();
                        // Within each element, the first attribute value becomes the name and the
                        // rest, in order, become extra attributes. Null values are stored as empty
                        // strings, and an element with no attributes gets a null name.
                        for (JsonValue attribute : item) {
                            String value = attribute.asString();
                            value = value == null ? "" : value;
                            if (name == null) {
                                name = value;
                            } else {
                                extra.add(value);
                            }
                        }
                        data[i] = new JadeItemInfo(name, extra.toArray(new String[0]));
                    }
                } else {
                    data = new JadeItemInfo[0];
                }
            } catch (Exception e) {
                if (GameConfig.verbose) {
                    Gdx.app.log("JadeItemInfoLoader", "failed to load item json, class:" + game.getClass().getName());
                }
                data = new JadeItemInfo[0];
            }
        } else {
            data = new JadeItemInfo[0];
        }
        return data;
    }

    public static JadeItemInfo[] mergeItemInfos(JadeItemInfo[] informations, JadeItemInfo[] additionalInformations) {
        // Null means absent: when one side is null, the other is returned as it is, without
        // cloning.
        if (informations == null && additionalInformations == null) {
            return null;
        } else if (informations == null && additionalInformations != null) {
            return additionalInformations;
        } else if (informations != null && additionalInformations == null) {
            return informations;
        } else {
            Map<String, JadeItemInfo> nameToInformation = new HashMap<>();
            List<JadeItemInfo> result = new ArrayList<>();
            for (int i = 0; i < informations.length; i++) {
                // Base entries are cloned, so the overrides below do not change the caller's array
                // elements.
                JadeItemInfo item = informations[i].clone();
                result.add(item);
                // With duplicate base names the last one wins the map, so overrides reach only
                // that copy.
                nameToInformation.put(item.Name, item);
            }
            // A matched name updates its clone in place and moves the insert point there.
            // Unmatched entries go right after the last matched or inserted one, starting at index
            // 0. Base A,B,C with additional B,X,Y gives A,B,X,Y,C, with B's attributes replaced;
            // additional X alone gives X,A,B,C.
            int replaceIndex = -1;
            for (int i = 0; i < additionalInformations.length; i++) {
                JadeItemInfo additionalInformation = additionalInformations[i];
                if (nameToInformation.containsKey(additionalInformation.Name)) {
                    replaceIndex = result.indexOf(nameToInformation.get(additionalInformation.Name));
                    JadeItemInfo item = nameToInformation.get(additionalInformation.Name);
                    item.Name = additionalInformation.Name;
                    item.Attributes = additionalInformation.Attributes;
                } else {
                    replaceIndex += 1;
                    // Inserted entries are not cloned or put in the map, so a repeated name later
                    // in the additional list is inserted again.
                    result.add(replaceIndex, additionalInformation);
                }
            }
            return result.toArray(new JadeItemInfo[0]);
        }
    }
}
