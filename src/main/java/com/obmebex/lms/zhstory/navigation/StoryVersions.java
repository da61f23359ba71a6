/*
 * Maps story ids to version strings. TV builds have separate entries under the id plus "_tv".
 */
package com.obmebex.lms.zhstory.navigation;

import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import java.util.HashMap;

public class StoryVersions {

    public static HashMap<String, String> versions = new HashMap<String, String>();

    static {
        versions.put("threepig", "1");
        versions.put("magicdrawboard", "1.4.3");
        versions.put("jackbean", "1.4.3");
        versions.put("snowwhite1", "2.5.0");
        versions.put("snowwhite2", "2.5.0");
        versions.put("nezha", "1.4.8");

        // tvs
        versions.put("magicdrawboard_tv", "1.4.3_tv");
        versions.put("jackbean_tv", "1.4.3_tv");
        versions.put("snowwhite1_tv", "2.5.0_tv");
        versions.put("snowwhite2_tv", "2.5.0_tv");
        versions.put("nezha_tv", "1.4.8_tv");
    }

    public static String getVersion(String storyId) {
        // On a TV launch the suffixed entry wins when present, so "nezha" gives "1.4.8_tv".
        // "threepig" has no TV entry and gives "1", and unknown ids give null.
        if (GameSetup.launchType == LaunchType.TV && versions.containsKey(storyId + "_tv")) {
            return versions.get(storyId + "_tv");
        }

        return versions.get(storyId);
    }
}
