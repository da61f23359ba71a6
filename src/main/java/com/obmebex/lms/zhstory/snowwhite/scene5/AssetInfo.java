/*
 * Asset table for scene five, which reuses scene-three resources through paths starting with
 * /snowwhite/scene3. The names queen, mirror, dress_1 to dress_3, hunter, cloak and display_wig
 * are the keys SnowwhiteScene5World passes to getEntity2, so renaming an entry means changing that
 * lookup too. The hunter entry has an empty path.
 */
package com.obmebex.lms.zhstory.snowwhite.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by SnowwhiteScene5Game.getGameName as the game's name.
     */
    public static String TYPE = "snowwhite.scene5";

    public AssetInfo() {
        // @formatter:off
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene3/scene.jpg", "t600c", "400c"),

                new JadeAssetInfo("wardrobe", "IMAGE", "static.txt/wardrobe", "968c", "413c"),
                new JadeAssetInfo("mirror", "SPINE", "/snowwhite/scene3/mirror.skel", "600c", "400c"),

                // 衣服
                new JadeAssetInfo("dress_1", "SPINE", "/snowwhite/scene3/dress_1.skel", "600c", "400c"),
                new JadeAssetInfo("dress_2", "SPINE", "/snowwhite/scene3/dress_2.skel", "600c", "400c"),
                new JadeAssetInfo("dress_3", "SPINE", "/snowwhite/scene3/dress_3.skel", "600c", "400c"),

                // 前景物体
                new JadeAssetInfo("cloak", "SPINE", "/snowwhite/scene3/cloak.skel", "600c", "400c"),
                new JadeAssetInfo("display_wig", "SPINE", "/snowwhite/scene3/display_wig.skel", "600c", "400c"),

                // 后妈老婆
                new JadeAssetInfo("queen", "SPINE", "/snowwhite/scene3/queen.skel", "600c", "400c"),

                // 猎人
                new JadeAssetInfo("hunter", "SPINE", "", "600c", "400c"),

        };
        // @formatter:on
    }
}
