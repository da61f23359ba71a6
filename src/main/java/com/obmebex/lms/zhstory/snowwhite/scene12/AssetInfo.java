/*
 * Declares the asset list for the scene registered under TYPE: a background image, a wardrobe
 * image and seven Spine skeletons. The world looks up its entities by the keys given here: queen,
 * mirror, dress_1 to dress_3, cloak and display_wig.
 */
package com.obmebex.lms.zhstory.snowwhite.scene12;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * SnowwhiteScene12Game returns this key as its game name, which ties the game to this asset
     * list.
     */
    public static String TYPE = "snowwhite.scene12";

    public AssetInfo() {
        super();

        // The base constructor runs first, and then this array becomes the base class's data. Each
        // entry gives a key, a kind, a path and two further strings that are passed on unchanged.
        super.data = new JadeAssetInfo[] {
                // 基本关卡信息

                // 场景背景
                new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene3/scene.jpg", "t600c", "400c"),

                // 衣橱
                new JadeAssetInfo("wardrobe", "IMAGE", "/snowwhite/scene3/static.txt/wardrobe", "971c", "421c"),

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
