/*
 * Declares the assets for the scene keyed by TYPE: one background image and ten Spine skeletons,
 * each entry ending with the same two values "600c" and "400c". Three skeletons, child1, child2
 * and s5_wolf, are loaded by absolute path from the shared threepig folder. The other seven are
 * given as bare file names.
 */
package com.obmebex.lms.zhstory.threepig.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "threepig.scene8";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("s4_fg", "SPINE", "s4_fg.skel", "600c", "400c"),
                new JadeAssetInfo("sun_1", "SPINE", "sun_1.skel", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s3_child1.skel", "600c", "400c"),
                new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s4_child2.skel", "600c", "400c"),

                new JadeAssetInfo("house_and_pigs", "SPINE", "house_and_pigs.skel", "600c", "400c"),
                new JadeAssetInfo("house_b", "SPINE", "house_b.skel", "600c", "400c"),
                new JadeAssetInfo("s5_wolf", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),



                new JadeAssetInfo("shrub", "SPINE", "shrub.skel", "600c", "400c") };
    }
}
