/*
 * Lists the six assets scene 3 loads under the type "tree.pig.scene3": four Spine skeletons placed
 * at "600c","400c" and two images at fixed coordinates. TreePigScene3World looks up its entities
 * by these names.
 */
package com.obmebex.lms.zhstory.tree.pig.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * TreePigScene3Game returns this as its game name; it is static but not final.
     */
    public static String TYPE = "tree.pig.scene3";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene3", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("wood_house", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pig2", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("part1", "IMAGE", "", "517.09", "631.02"),
                new JadeAssetInfo("part2", "IMAGE", "", "618.31", "902.24"),
                new JadeAssetInfo("fg_scene3", "SPINE", "", "600c", "400c"),
        };
    }
}
