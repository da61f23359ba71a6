/*
 * Lists the Spine assets loaded for this scene: the foreground, cloud, tree, river, foal, portal,
 * cat, bird and cattle. Each is named by a key that the world later uses to look up its entity.
 * Every entry uses "400c" as its fourth value. Every entry but the foal uses "600c" as its third
 * value, and the foal uses "1000c".
 */
package com.obmebex.lms.zhstory.horseriver.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Key shared with the game class, which returns it from getGameName to name this scene.
     */
    public static String TYPE = "horseriver.scene6";

    public AssetInfo() {
        this.data =
                new JadeAssetInfo[]{

                        // 前景
                        new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),

                        // 云
                        new JadeAssetInfo("cloud", "SPINE", "cloud.json", "600c", "400c"),

                        // tree
                        new JadeAssetInfo("tree", "SPINE", "tree.json", "600c", "400c"),

                        // 河流
                        new JadeAssetInfo("river_a", "SPINE", "river_a.json", "600c", "400c"),

                        // 小马
                        new JadeAssetInfo("horse_baby", "SPINE", "horse_baby.json", "1000c", "400c"),

                        // 传送门
                        new JadeAssetInfo("s9_portals", "SPINE", "s9_portals.json", "600c", "400c"),

                        // 猫
                        new JadeAssetInfo("cat", "SPINE", "cat.json", "600c", "400c"),

                        // 鸟
                        new JadeAssetInfo("bird", "SPINE", "bird.json", "600c", "400c"),

                        // 牛
                        new JadeAssetInfo("cattle_a", "SPINE", "cattle_a.json", "600c", "400c"),

                };
    }

}
