/*
 * Declares the asset table for the scene17 story: the constructor fills the inherited data array
 * with one JadeAssetInfo per image or Spine skeleton, and TYPE is the name SnowwhiteScene17Game
 * reports from getGameName.
 */
package com.obmebex.lms.zhstory.snowwhite.scene17;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "snowwhite.scene17";

    public AssetInfo() {
        super();
        // Each entry's first argument is its lookup key; SnowwhiteScene17World fetches every SPINE
        // key here by name through getEntity2, while the two IMAGE keys are not looked up there.
        data = new JadeAssetInfo[]{
            new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene3/scene.jpg", "t600c", "400c"),
            new JadeAssetInfo("wardrobe", "IMAGE", "/snowwhite/scene5/static.txt/wardrobe", "968c", "413c"), // 衣柜
            new JadeAssetInfo("mirror", "SPINE", "/snowwhite/scene3/mirror.skel", "600c", "400c"),
            new JadeAssetInfo("dress_1", "SPINE", "/snowwhite/scene3/dress_1.skel", "600c", "400c"),
            new JadeAssetInfo("dress_2", "SPINE", "/snowwhite/scene3/dress_2.skel", "600c", "400c"),
            new JadeAssetInfo("dress_3", "SPINE", "/snowwhite/scene3/dress_3.skel", "600c", "400c"),
            new JadeAssetInfo("cloak", "SPINE", "/snowwhite/scene3/cloak.skel", "600c", "400c"),
            new JadeAssetInfo("display_wig", "SPINE", "/snowwhite/scene3/display_wig.skel", "600c", "400c"),
            new JadeAssetInfo("queen", "SPINE", "/snowwhite/scene3/queen.skel", "600c", "400c"),
        };
    }

}
