/*
 * Lists scene 11's assets: a background image and three skeletons (clock, belle, beast). The
 * clock's first coordinate string is negative, "-63c".
 */
package com.obmebex.lms.zhstory.beautybeast.scene11;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "beautybeast.scene11";

    /**
     * The world for this scene looks up none of these keys itself.
     */
    public AssetInfo() {
        //@formatter:off
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("clock", "SPINE", "clock.skel", "-63c", "147c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "500c", "450c"),
                new JadeAssetInfo("beast", "SPINE", "/beautybeast/shared/beast.skel", "270c", "750c")
        };
        //@formatter:on
    }
}
