/*
 * Declares the Spine assets for this scene, each with a key, a JSON file and the same two
 * placement values. TYPE is also the name ChristmasScene8Game reports from getGameName.
 */
package com.obmebex.lms.zhstory.christmas.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * It is not final, so reassigning it changes the name getGameName returns.
     */
    public static String TYPE = "christmas.scene8";

    public AssetInfo() {
        super();

        // The first argument of each entry must match the key ChristmasScene8World passes to
        // getEntity2, or that lookup will not find the entity.
        this.data = new JadeAssetInfo[] {
                new JadeAssetInfo("s8_fg", "SPINE", "s8_fg.json", "600c", "400c"),
                new JadeAssetInfo("s8_thevillagers3", "SPINE", "s8_thevillagers3.json", "600c", "400c"),
                new JadeAssetInfo("s8_thevillagers4", "SPINE", "s8_thevillagers4.json", "600c", "400c"),
                new JadeAssetInfo("s8_thevillagers5", "SPINE", "s8_thevillagers5.json", "600c", "400c"),
                new JadeAssetInfo("s8_fire", "SPINE", "s8_fire.json", "600c", "400c"),
                new JadeAssetInfo("s8_chicken", "SPINE", "s8_chicken.json", "600c", "400c"),
                new JadeAssetInfo("s8_chef", "SPINE", "s8_chef.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
                new JadeAssetInfo("spices_bottle", "SPINE", "spices_bottle.json", "600c", "400c"),
        };
    }
}
