/*
 * Declares the asset list for one story scene, registered under the type string that the scene's
 * game returns as its name. The instance initializer builds one image and seven Spine skeleton
 * entries, and the world later looks these up by their first argument.
 */
package com.obmebex.lms.zhstory.threepig.scene11;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Also returned by ThreepigScene11Game.getGameName, so the asset list and the game share this
     * one key.
     */
    public static String TYPE = "threepig.scene11";

    {
        JadeAssetInfo[] assetInfoList = {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("sun_1", "SPINE", "sun_1.skel", "600c", "400c"),
                new JadeAssetInfo("tree_3", "SPINE", "tree_3.skel", "600c", "400c"),
                new JadeAssetInfo("house_b", "SPINE", "house_b.skel", "600c", "400c"),
                new JadeAssetInfo("wolf_b", "SPINE", "wolf_b.skel", "600c", "400c"),
                new JadeAssetInfo("s5_wolf", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),

        };
        // Handing the array to the inherited data field is what makes these entries visible to the
        // base class; s5_wolf is the only entry whose path starts with a slash, under a shared
        // threepig directory.
        this.data = assetInfoList;
    }

}
