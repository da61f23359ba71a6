/*
 * Lists the five Spine assets scene 5 loads, each placed at 600c/400c, along with the type string
 * the scene-5 game returns as its name.
 */
package com.obmebex.lms.zhstory.tree.pig.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    static public String TYPE = "tree.pig.scene5";

    {
        // These names are the keys the scene-5 world passes to getEntity2.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene2", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("banda", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("wolf", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("fg_scene2", "SPINE", "", "600c", "400c"),
        };
    }
}
