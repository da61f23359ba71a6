/*
 * Declares the Spine assets loaded for scene four of the horse-river story, each keyed by the name
 * the scene world later passes to getEntity.
 */
package com.obmebex.lms.zhstory.horseriver.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by HorseriverScene4Game.getGameName; the field is not final, so reassigning it
     * changes that name.
     */
    public static String TYPE = "horseriver.scene4";

    public AssetInfo() {
        // Only horse_baby uses "1000c" in place of "600c"; the other seven entries share the same
        // last two arguments.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.json", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.json", "600c", "400c"),
                new JadeAssetInfo("river_a", "SPINE", "river_a.json", "600c", "400c"),
                new JadeAssetInfo("squirrel_a", "SPINE", "squirrel_a.json", "600c", "400c"),
                new JadeAssetInfo("cattle_a", "SPINE", "cattle_a.json", "600c", "400c"),
                new JadeAssetInfo("horse_baby", "SPINE", "horse_baby.json", "1000c", "400c"),
                new JadeAssetInfo("phone_a", "SPINE", "phone_a.json", "600c", "400c"),

        };
    }

}
