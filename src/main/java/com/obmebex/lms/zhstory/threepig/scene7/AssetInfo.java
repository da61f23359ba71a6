/*
 * Declares the assets for the scene keyed by TYPE: one background image and three Spine skeletons,
 * two of which are loaded by absolute path from the shared threepig folder.
 */
package com.obmebex.lms.zhstory.threepig.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "threepig.scene7";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "", ""),

                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("wolf_a", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),
                new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s1_child1.skel", "600c", "400c"), };
    }
}
