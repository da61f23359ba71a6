/*
 * Declares the asset table for scene 7: Spine skeletons for sky, ground, tree, three farmer
 * groups, the boy, wheat and three drawable items, each under a lookup key in the inherited data
 * array.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "magicdrawboard.scene7";

    public AssetInfo() {
        // MagicdrawboardScene7World fetches entities by these keys; bg7, bg8 and bg9 must stay
        // equal to its ITEM_ANIMATION_NAMES, and it also looks up tree, boy and the three farmers
        // keys.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("sky_a", "SPINE", "sky_a.skel", "600c", "400c"),
                new JadeAssetInfo("ground_a", "SPINE", "ground_a.skel", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("farmers", "SPINE", "/magicdrawboard/shared/farmers.skel", "600c", "400c"),
                new JadeAssetInfo("farmers3", "SPINE", "/magicdrawboard/shared/farmers3.skel", "600c", "400c"),
                new JadeAssetInfo("farmers2", "SPINE", "/magicdrawboard/shared/farmers2.skel", "600c", "400c"),
                new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/scene7/boy.skel", "600c", "400c"),

                new JadeAssetInfo("wheat", "SPINE", "wheat.skel", "600c", "400c"),
                new JadeAssetInfo("bg7", "SPINE", "bowl_a.skel", "600c", "400c"),
                new JadeAssetInfo("bg8", "SPINE", "plate_a.skel", "600c", "400c"),
                new JadeAssetInfo("bg9", "SPINE", "drum_a.skel", "600c", "400c"),
        };
    }
}
