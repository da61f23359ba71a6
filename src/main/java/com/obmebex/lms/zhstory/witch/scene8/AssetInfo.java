/*
 * Lists four Spine assets of witch scene 8: scene8, witch and fg_scene8 share 600c, 400c, while
 * the pocket sits at 330, 630 as in scene 7.
 */
package com.obmebex.lms.zhstory.witch.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "witch.scene8";

    public AssetInfo(){
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene8", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("witch", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("fg_scene8", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("pocket", "SPINE",  "", "330", "630"),
        };
    }
}
