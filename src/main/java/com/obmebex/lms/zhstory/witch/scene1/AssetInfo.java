/*
 * Asset table of the first witch scene, TYPE "witch.scene1": candle, owl, witch, foreground and
 * four herb Spine entries, all at "600c","400c".
 */
package com.obmebex.lms.zhstory.witch.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "witch.scene1";

    public AssetInfo() {
        // Herb entries must stay herb1 to herb4: WitchScene1World builds the names as "herb" + (i
        // + 1) for i below NUM_HERBS.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("candle1", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("owl", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("witch", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("fg_scene1", "SPINE", "", "600c", "400c"),

                new JadeAssetInfo("herb1", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("herb2", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("herb3", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("herb4", "SPINE", "", "600c", "400c")
        };
    }
}
