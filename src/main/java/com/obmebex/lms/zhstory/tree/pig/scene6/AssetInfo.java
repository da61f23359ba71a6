/*
 * Lists the three Spine assets for scene 6 (road, pig1 and wolf), all placed at 600c/400c, with
 * the type string its game uses as its name.
 */
package com.obmebex.lms.zhstory.tree.pig.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    static public String TYPE = "tree.pig.scene6";

    {
        data = new JadeAssetInfo[]{
                //第六幕的场景
                new JadeAssetInfo("road", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("wolf", "SPINE", "", "600c", "400c"),
        };
    }
}
