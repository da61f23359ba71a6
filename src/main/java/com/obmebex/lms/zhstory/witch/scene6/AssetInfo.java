/*
 * Lists the four Spine assets of game type witch.scene6, each with an empty third field: scene6,
 * knife and witch use 600c and 400c, and pocket uses 830 and 630.
 */
package com.obmebex.lms.zhstory.witch.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "witch.scene6";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene6", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("knife", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("witch", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pocket", "SPINE", "", "830", "630"),
        };
    }
}
