/*
 * Lists the four Spine assets of this scene, each positioned with "600c" and "400c", under the
 * type key tree.pig.scene9.
 */
package com.obmebex.lms.zhstory.tree.pig.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "tree.pig.scene9";

    public AssetInfo() {

        // Each entry's name matches a getEntity2 lookup in TreePigScene9World.
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("road", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pig2", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("wolf", "SPINE", "", "600c", "400c")

        };
    }
}
