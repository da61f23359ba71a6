/*
 * Builds the asset manifest for magicdrawboard scene 1. The constructor replaces the inherited
 * data array with one JadeAssetInfo per element, each with a key, a kind, a source path and two
 * position strings. TYPE is the name this scene's game reports.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "magicdrawboard.scene1";

    public AssetInfo() {
        super();

        // The boy skeleton is loaded from the shared magicdrawboard folder. The paper entry is of
        // kind POSITION, and the world reads only its centre to place the paper sprite.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("tree_a1", "SPINE", "tree_a1.skel", "600c", "400c"),
                new JadeAssetInfo("fence_a", "SPINE", "fence_a.skel", "600c", "400c"),
                new JadeAssetInfo("tree_bc", "SPINE", "tree_bc.skel", "600c", "400c"),
                new JadeAssetInfo("house_a", "SPINE", "house_a.skel", "600c", "400c"),
                new JadeAssetInfo("firewood", "SPINE", "firewood.skel", "600c", "400c"),
                new JadeAssetInfo("stone_a", "SPINE", "stone_a.skel", "600c", "400c"),
                new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/shared/boy.skel", "600c", "400c"),
                new JadeAssetInfo("fairy", "SPINE", "fairy.skel", "600c", "400c"),
                new JadeAssetInfo("paper", "POSITION", "", "572.84c", "402.73c"),
        };
    }
}
