/*
 * Declares the assets the scene1 world loads: one image and six Spine skeletons, each under an id.
 */
package com.obmebex.lms.zhstory.jackbean.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Game name returned by JackbeanScene1Game.getGameName.
     */
    public static String TYPE = "jackbean.scene1";

    public AssetInfo () {
        // The first argument is the id that JackbeanScene1World passes to getEntity2, so renaming
        // one, such as "jack_a", means renaming both. Three skeletons use a /jackbean/shared/ path
        // and the others bare file names.
        data = new JadeAssetInfo[]{

                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),

                new JadeAssetInfo("cloud_castle", "SPINE", "cloud_castle.skel", "600c", "400c"),
                //窗帘
                new JadeAssetInfo("curtain", "SPINE", "curtain.skel", "600c", "400c"),


                //蜘蛛
                new JadeAssetInfo("spider", "SPINE", "/jackbean/shared/spider.skel", "600c", "400c"),
                // 人物
                new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
                new JadeAssetInfo("desk_a", "SPINE", "desk_a.skel", "600c", "400c"),
                new JadeAssetInfo("mom", "SPINE", "/jackbean/shared/mom.skel", "600c", "400c"),

        };
    }
}
