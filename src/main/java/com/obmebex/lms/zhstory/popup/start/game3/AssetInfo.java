/*
 * Lists the nine assets loaded for the popup.start.game3 scene: a background image plus Spine
 * skeletons for the foreground, three boards, three cards and an effect. Most use the "600c" and
 * "400c" position strings, while the three cards carry explicit numeric coordinates with rising x
 * values.
 */
package com.obmebex.lms.zhstory.popup.start.game3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "popup.start.game3";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("board_a", "SPINE", "board_a1.json", "600c", "400c"),
                new JadeAssetInfo("board_b", "SPINE", "board_b1.json", "600c", "400c"),
                new JadeAssetInfo("board_c", "SPINE", "board_c1.json", "600c", "400c"),
                new JadeAssetInfo("card_a", "SPINE", "s_card_a.json", "-236.53", "-258.46"),
                new JadeAssetInfo("card_b", "SPINE", "s_card_b.json", "11.91", "-257.14"),
                new JadeAssetInfo("card_c", "SPINE", "s_card_c.json", "263.28", "-257.56"),
                new JadeAssetInfo("effect", "SPINE", "sun_fx.skel", "600c", "400c"),
        };
    }
}
