/*
 * Registers the assets of the game4 start popup: one background image and a set of Spine
 * skeletons, each given a key, a type, a file and two position strings. The four card skeletons
 * carry their own numeric offsets, while the others all share the same pair of position strings.
 */
package com.obmebex.lms.zhstory.popup.start.game4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * PopupStartGame4Game returns this value as its game name.
     */
    public static String TYPE = "popup.start.game4";

    {
        data = new JadeAssetInfo[] {

                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("wordcard_a", "SPINE", "wordcard_a1.skel", "600c", "400c"),
                new JadeAssetInfo("wordcard_b", "SPINE", "wordcard_b1.skel", "600c", "400c"),

                new JadeAssetInfo("card_a", "SPINE", "s_card_a1.skel", "-353.3", "-211.21"),
                new JadeAssetInfo("card_b", "SPINE", "s_card_b1.skel", "-105.06", "-214.15"),
                new JadeAssetInfo("card_c", "SPINE", "s_card_c1.skel", "138.64", "-214.53"),
                new JadeAssetInfo("card_d", "SPINE", "s_card_d1.skel", "370.3", "-215.83"),

                new JadeAssetInfo("start_finish", "SPINE", "start_finish.skel", "600c", "400c"),
                new JadeAssetInfo("effect", "SPINE", "cloud_fx.skel", "600c", "400c")

        };
    }
}
