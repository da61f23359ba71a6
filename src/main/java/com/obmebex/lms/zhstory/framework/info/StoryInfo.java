/*
 * Groups the rows of GameInfoStory by their group column once, in a static block, and records
 * which groups have release or debug rows. The static methods read these tables: getValue gives
 * the value of a group's first row, findKeyOf maps a word back to its group, and buildWordMap
 * turns the release and debug groups into word arrays for WordGroupCache. load only points data at
 * the same rows and filters nothing.
 */
package com.obmebex.lms.zhstory.framework.info;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lms.zhstory.info.shared.GameInfoStory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述一个故事岛的所有Word的信息
 * <p>
 *     读取BuildInfo
 * </p>
 */

public class StoryInfo extends InfoManager {

    private static final String RELEASE = "release";
    private static final String DEBUG = "debug";
    private static final String DEVELOPING = "developing";

    /**
     * Each group name appears at most once per list, in the order its first release or debug row
     * occurs; a group can be in both lists.
     */
    private static List<String> releaseNames = new ArrayList<String>();
    private static List<String> debugNames = new ArrayList<String>();

    // group -> List of BuildInfo
    private static HashMap<String, List<BuildInfo>> itemsByKey = new HashMap<String, List<BuildInfo>>();

    static {
        for (InfoItem info : GameInfoStory.data) {
            BuildInfo item = new BuildInfo(info.name, info.args);
            String key = item.group;
            String tag = item.status;
            if (tag.equals(RELEASE) && !releaseNames.contains(key)) {
                releaseNames.add(key);
            }
            if (tag.equals(DEBUG) && !debugNames.contains(key)) {
                debugNames.add(key);
            }
            if (!itemsByKey.containsKey(key)) {
                itemsByKey.put(key, new ArrayList<BuildInfo>());
            }
            itemsByKey.get(key).add(item);
        }
    }

    public StoryInfo(String type) {
        super(type);
    }

    public static String getValue(String key) {
        if (!getItemsByKey().containsKey(key)) {
            return null;
        } else {
            // Only the group's first row counts: if group g has rows with values 5 and 7,
            // getValue("g") returns "5".
            return getItemsByKey().get(key).get(0).value;
        }
    }

    public static String findKeyOf(String value) {
        // HashMap key order is unspecified, so when a word is in several groups, which group is
        // returned is not fixed.
        for (String key : itemsByKey.keySet()) {
            List<BuildInfo> items = itemsByKey.get(key);
            for (BuildInfo item : items) {
                if (item.word.equals(value)) {
                    return key;
                }
            }
        }
        return null;
    }

    public static List<String> getDebugNames() {
        return debugNames;
    }

    public static List<String> getReleaseNames() {
        return releaseNames;
    }

    private static HashMap<String, List<BuildInfo>> getItemsByKey() {
        return itemsByKey;
    }

    public static HashMap<String, String[]> buildWordMap() {
        HashMap<String, String[]> wordGroups = new HashMap<String, String[]>();
        List<String> names = ListUtils.concat(releaseNames, debugNames);

        for (String key : names) {
            List<String> cleanGroup = new ArrayList<String>();
            List<BuildInfo> group = getItemsByKey().get(key);
            for (BuildInfo item : group) {
                String word = item.word;
                String status = item.status;
                // Rows marked developing are left out of the array, but the group still gets an
                // entry, which may be empty.
                if (!status.equals(DEVELOPING)) {
                    cleanGroup.add(word);
                }
            }
            if (!wordGroups.containsKey(key)) {
                wordGroups.put(key, cleanGroup.toArray(new String[cleanGroup.size()]));
            }
        }
        return wordGroups;
    }

    @Override
    public void load() {
        data = GameInfoStory.data;
    }

}
