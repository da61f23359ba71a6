/*
 * Declares the asset catalogue for the snowwhite.scene9 game. An instance initializer fills the
 * inherited data array with one JadeAssetInfo per background image or Spine skeleton, each with a
 * key, a type, a path and two more strings. The world looks entities up by these keys, such as
 * queen, mirror, cloak, display_wig and dress_1 to dress_3.
 */
package com.obmebex.lms.zhstory.snowwhite.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned as the game name by SnowwhiteScene9Game.getGameName.
     */
    public static String TYPE = "snowwhite.scene9";

    {
        // The dress keys must stay dress_1 to dress_3, because the world builds them from its loop
        // index plus one.
        data = new JadeAssetInfo[]{
                // 背景
                new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene3/scene.jpg", "t600c", "400c"),
                new JadeAssetInfo("wardrobe", "IMAGE", "/snowwhite/scene3/static.txt/wardrobe", "971c", "421c"),
                // 镜子
                new JadeAssetInfo("mirror", "SPINE", "/snowwhite/scene3/mirror.skel", "600c", "400c"),
                // 裙子
                new JadeAssetInfo("dress_1", "SPINE", "/snowwhite/scene3/dress_1.skel", "600c", "400c"),
                new JadeAssetInfo("dress_2", "SPINE", "/snowwhite/scene3/dress_2.skel", "600c", "400c"),
                new JadeAssetInfo("dress_3", "SPINE", "/snowwhite/scene3/dress_3.skel", "600c", "400c"),
                // 皇后
                new JadeAssetInfo("cloak", "SPINE", "/snowwhite/scene3/cloak.skel", "600c", "400c"),
                new JadeAssetInfo("display_wig", "SPINE", "/snowwhite/scene3/display_wig.skel", "600c", "400c"),
                new JadeAssetInfo("queen", "SPINE", "/snowwhite/scene3/queen.skel", "600c", "400c"),
        };
    }
}
