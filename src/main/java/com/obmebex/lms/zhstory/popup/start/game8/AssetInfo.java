/*
 * Lists game 8's assets: a background image and one Spine skeleton, gem, which the world fetches
 * by that name.
 */
package com.obmebex.lms.zhstory.popup.start.game8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "popup.start.game8";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("gem", "SPINE", "gemdoor.skel", "600c", "400c")
        };
    }
}
