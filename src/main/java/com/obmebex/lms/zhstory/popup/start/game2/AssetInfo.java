/*
 * Lists the four assets loaded for the popup.start.game2 scene: a background image and three Spine
 * skeletons, all placed with the same "600c" and "400c" position strings.
 */
package com.obmebex.lms.zhstory.popup.start.game2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "popup.start.game2";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("writeboard_a", "SPINE", "writeboard_a.skel", "600c", "400c"),
                new JadeAssetInfo("effect", "SPINE", "flash_fx.skel", "600c", "400c"),
        };
    }
}
