/*
 * Declares the asset table for the scene-12 Christmas story. Each JadeAssetInfo entry pairs a key
 * with a kind (IMAGE, SPINE or POSITION), a file name and two coordinate strings. The file name is
 * empty for most SPINE entries here. Keys prefixed s1_, s2_ and s9_ sit beside the s12_ ones. The
 * table lists six boxes, six gift_position entries and one offset per box, whose key is
 * gift_offset_ followed by the box key.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * ChristmasScene12Game.getGameName returns this value, which is how the game and this table
     * share one scene key.
     */
    public static String TYPE = "christmas.scene12";

    {
        // Java runs this instance initializer after the JadeAssetInfo no-argument constructor
        // returns, so that constructor never sees this array, and every new AssetInfo gets its own
        // array. Coordinate strings come in three shapes: a trailing c on most entries, plain
        // numbers for the six boxes, and a leading ! on the offsets.
        data = new JadeAssetInfo[]{
                // background
                new JadeAssetInfo("scene", "IMAGE", "bg.png", "600c", "400c"),
                // fg
                new JadeAssetInfo("s12_fg", "SPINE", "", "600c", "400c"),
                // dad
                new JadeAssetInfo("s12_dad", "SPINE", "", "600c", "400c"),
                // mom
                new JadeAssetInfo("s12_mom", "SPINE", "", "600c", "400c"),
                // flute
                new JadeAssetInfo("s12_flute", "SPINE", "", "600c", "400c"),
                // qiqi
                new JadeAssetInfo("s2_qiqi", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("s1_monster2", "SPINE", "s1_monster2.skel",
                        "600c", "400c"),
                new JadeAssetInfo("s1_xmas_1", "SPINE", "s1_xmas_1.skel",
                        "600c", "400c"),
                new JadeAssetInfo("s1_monster1", "SPINE", "s1_monster1.skel",
                        "600c", "400c"),
                // santa claus
                new JadeAssetInfo("s9_santaclaus1", "SPINE", "", "600c", "400c"),
                // position
                new JadeAssetInfo("gift_position_a", "POSITION", "", "225c", "699c"),
                new JadeAssetInfo("gift_position_b", "POSITION", "", "432c", "682c"),
                new JadeAssetInfo("gift_position_c", "POSITION", "", "619c", "648c"),
                new JadeAssetInfo("gift_position_d", "POSITION", "", "710c", "480c"),
                new JadeAssetInfo("gift_position_e", "POSITION", "", "461c", "457c"),
                new JadeAssetInfo("gift_position_f", "POSITION", "", "288c", "490c"),
                // gift box
                new JadeAssetInfo("all_gifts", "SPINE", "", "600c", "400c"),

                new JadeAssetInfo("bluebox", "SPINE", "", "891", "648"),
                new JadeAssetInfo("brownbox", "SPINE", "", "891", "648"),
                new JadeAssetInfo("greenbox", "SPINE", "", "891", "648"),
                new JadeAssetInfo("pinkbox", "SPINE", "", "891", "648"),
                new JadeAssetInfo("purplebox", "SPINE", "", "891", "648"),
                new JadeAssetInfo("yellowbox", "SPINE", "", "891", "648"),

                // 礼物偏移修正
                new JadeAssetInfo("gift_offset_bluebox", "POSITION", "", "!0", "!-107.1"),
                new JadeAssetInfo("gift_offset_brownbox", "POSITION", "", "!0", "!-127.3"),
                new JadeAssetInfo("gift_offset_greenbox", "POSITION", "", "!0", "!-106.5"),
                new JadeAssetInfo("gift_offset_pinkbox", "POSITION", "", "!0", "!-98"),
                new JadeAssetInfo("gift_offset_purplebox", "POSITION", "", "!0", "!-94.7"),
                new JadeAssetInfo("gift_offset_yellowbox", "POSITION", "", "!0", "!-117.1"),

                // 球
                new JadeAssetInfo("glass_ball", "SPINE", "", "600c", "400c"),

                new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json", "600c", "400c")
        };
    }
}
