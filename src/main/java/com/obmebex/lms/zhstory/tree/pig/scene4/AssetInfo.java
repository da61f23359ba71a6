/*
 * Lists the five assets scene 4 loads under "tree.pig.scene4": four Spine skeletons at
 * "600c","400c" and one brick image at fixed coordinates. TreePigScene4World finds them by these
 * names, including "brike_house".
 */
package com.obmebex.lms.zhstory.tree.pig.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "tree.pig.scene4";

    public AssetInfo() {
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene4", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("brike_house", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("fg_scene4", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pig3", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("brick3", "IMAGE", "", "779", "698.5"),

        };
    }
}
