/*
 * Lists the named assets the scene loads: a background image, a wardrobe image, Spine skeletons
 * for the mirror, three dresses, a cloak and a display wig, and the queen's skeleton. Each entry
 * has a name, a kind, a resource path and two further strings.
 */
package com.obmebex.lms.zhstory.snowwhite.scene15;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned by SnowwhiteScene15Game.getGameName as the game's name.
     */
    public static String TYPE = "snowwhite.scene15";

    public AssetInfo() {
        // The entry names are the keys SnowwhiteScene15World passes to getEntity2, so "dress_1" to
        // "dress_3" must stay in step with NUM_CLOTHES.
        data = new JadeAssetInfo[] {

                // 场景
                new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene3/scene.jpg", "t600c", "400c"),
                new JadeAssetInfo("wardrobe", "IMAGE", "/snowwhite/scene3/static.txt/wardrobe", "971c", "421c"),

                // 道具
                new JadeAssetInfo("mirror", "SPINE", "/snowwhite/scene3/mirror.skel", "600c", "400c"),
                new JadeAssetInfo("dress_1", "SPINE", "/snowwhite/scene3/dress_1.skel", "600c", "400c"),
                new JadeAssetInfo("dress_2", "SPINE", "/snowwhite/scene3/dress_2.skel", "600c", "400c"),
                new JadeAssetInfo("dress_3", "SPINE", "/snowwhite/scene3/dress_3.skel", "600c", "400c"),
                new JadeAssetInfo("cloak", "SPINE", "/snowwhite/scene3/cloak.skel", "600c", "400c"),
                new JadeAssetInfo("display_wig", "SPINE", "/snowwhite/scene3/display_wig.skel", "600c", "400c"),

                // 后妈妈
                new JadeAssetInfo("queen", "SPINE", "/snowwhite/scene3/queen.skel", "600c", "400c"),
        };
    }
}
