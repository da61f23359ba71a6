/*
 * Declares the scene 24 asset table: the background, the finish-words image and the shared Snow
 * White and prince Spine skeletons. The world looks each one up by its key.
 */
package com.obmebex.lms.zhstory.snowwhite.scene24;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Also returned as the game name by SnowwhiteScene24Game.
     */
    public static String TYPE = "snowwhite.scene24";

    public AssetInfo() {
        this.data = new JadeAssetInfo[] {
            new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
            new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png", "600c", "150c"),
            new JadeAssetInfo("snowwhite", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c"),
            new JadeAssetInfo("prince", "SPINE", "/snowwhite/shared/prince.skel", "600c", "400c"),
        };
    }

}
