/*
 * Declares the pair game's layout: a "game_5" Spine skeleton and a "glass_ball" Spine entity, both
 * at 600c,400c, plus nine named positions p1 to p9. PopupPairWorld centres its nine character
 * sprites on those positions, and TYPE doubles as the game name.
 */
package com.obmebex.lms.zhstory.popup.pair;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /** 类型 */
    public static String TYPE = "popup.pair";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("game_5", "SPINE", "stone.skel", "600c", "400c"),
            new JadeAssetInfo("p1", "POSITION", "", "119c", "92.5c"),
            new JadeAssetInfo("p2", "POSITION", "", "151c", "364c"),
            new JadeAssetInfo("p3", "POSITION", "", "302.5c", "242.5c"),
            new JadeAssetInfo("p4", "POSITION", "", "352c", "69.5c"),
            new JadeAssetInfo("p5", "POSITION", "", "576c", "177.5c"),
            new JadeAssetInfo("p6", "POSITION", "", "745.5c", "201c"),
            new JadeAssetInfo("p7", "POSITION", "", "866.5c", "72.5c"),
            new JadeAssetInfo("p8", "POSITION", "", "922.5c", "250c"),
            new JadeAssetInfo("p9", "POSITION", "", "1090c", "88c"),
            new JadeAssetInfo("glass_ball", "SPINE", "", "600c", "400c")
        };
    }
}
