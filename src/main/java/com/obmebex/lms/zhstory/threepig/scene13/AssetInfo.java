/*
 * Lists the assets that scene 13 loads under the type key "threepig.scene13": one background image
 * and ten Spine skeletons, each placed with "600c" and "400c".
 */
package com.obmebex.lms.zhstory.threepig.scene13;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "threepig.scene13";

    public AssetInfo() {
        // The first field of each entry is the name the world passes to getEntity2, so renaming
        // one here needs the matching change in ThreepigScene13World; the three child skeletons
        // come from a shared folder path rather than the scene's own.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("tree_a1", "SPINE", "tree_a1.skel", "600c", "400c"),
                new JadeAssetInfo("tree_b1", "SPINE", "tree_b1.skel", "600c", "400c"),
                new JadeAssetInfo("house", "SPINE", "house.skel", "600c", "400c"),
                new JadeAssetInfo("tree_c1", "SPINE", "tree_c1.skel", "600c", "400c"),
                new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s12_child1.skel", "600c", "400c"),
                new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s12_child2.skel", "600c", "400c"),
                new JadeAssetInfo("child3", "SPINE", "/threepig/shared/s12_child3.skel", "600c", "400c"),
               
                new JadeAssetInfo("shrub_a1", "SPINE", "shrub_a1.skel", "600c", "400c"),
                new JadeAssetInfo("shrub_b1", "SPINE", "shrub_b1.skel", "600c", "400c"),
        };
    }
}
