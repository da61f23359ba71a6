/*
 * Declares the fifteen Spine assets of scene five of the horse-river story, keyed by the names the
 * scene world passes to getEntity.
 */
package com.obmebex.lms.zhstory.horseriver.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Used as HorseriverScene5Game's name; the field is not final, so reassigning it changes that
     * name.
     */
    public static String TYPE = "horseriver.scene5";

    public AssetInfo() {
        // Unlike in scene four, horse_baby here takes "600c" like every other entry; the scene
        // world then positions it itself in setUpEntities.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.json", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.json", "600c", "400c"),
                new JadeAssetInfo("river_a", "SPINE", "river_a.json", "600c", "400c"),
                new JadeAssetInfo("house_a1", "SPINE", "house_a1.json", "600c", "400c"),
                new JadeAssetInfo("flower_sign", "SPINE", "flower_sign.json", "600c", "400c"),
                new JadeAssetInfo("flowerpet", "SPINE", "flowerpet.json", "600c", "400c"),
                new JadeAssetInfo("rice_sign", "SPINE", "rice_sign.json", "600c", "400c"),
                new JadeAssetInfo("house_b2", "SPINE", "house_b2.json", "600c", "400c"),
                new JadeAssetInfo("plant", "SPINE", "plant.json", "600c", "400c"),
                new JadeAssetInfo("fence", "SPINE", "fence.json", "600c", "400c"),
                new JadeAssetInfo("fence_b2", "SPINE", "fence_b2.json", "600c", "400c"),
                new JadeAssetInfo("horse_baby", "SPINE", "horse_baby.json", "600c", "400c"),
                new JadeAssetInfo("flowerbag_a", "SPINE", "flowerbag_a.json", "600c", "400c"),
                new JadeAssetInfo("ricebag", "SPINE", "ricebag.json", "600c", "400c"),

        };
    }

}
