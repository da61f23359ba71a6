/*
 * Lists the assets of the "christmas.scene4" scene: Spine skeletons for the foreground, villagers,
 * village head, Qiqi, snow and five light-game parts, plus four named POSITION entries. The Spine
 * entries load a JSON file of the same base name and take "600c" and "400c" as their last two
 * arguments.
 */
package com.obmebex.lms.zhstory.christmas.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * ChristmasScene4Game.getGameName returns this key to tie the game to this list.
     */
    public static String TYPE = "christmas.scene4";

    public AssetInfo(){

        // POSITION entries give an empty file name and plain numbers instead of the "c"-suffixed
        // strings, for example 7 and 204 for position_a and 289 and 211 for position_d.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("s4_fg", "SPINE", "s4_fg.json", "600c", "400c"),
                new JadeAssetInfo("s4_thevillagers1", "SPINE", "s4_thevillagers1.json", "600c", "400c"),
                new JadeAssetInfo("s4_thevillagers2", "SPINE", "s4_thevillagers2.json", "600c", "400c"),
                new JadeAssetInfo("s4_villagehead", "SPINE", "s4_villagehead.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
                new JadeAssetInfo("s4_lightgame", "SPINE", "s4_lightgame.json", "600c", "400c"),
                new JadeAssetInfo("s4_lightgame1", "SPINE", "s4_lightgame1.json", "600c", "400c"),
                new JadeAssetInfo("s4_lightgame2", "SPINE", "s4_lightgame2.json", "600c", "400c"),
                new JadeAssetInfo("s4_lightgame3", "SPINE", "s4_lightgame3.json", "600c", "400c"),
                new JadeAssetInfo("s4_lightgame4", "SPINE", "s4_lightgame4.json", "600c", "400c"),
                new JadeAssetInfo("position_a", "POSITION", "", "7", "204"),
                new JadeAssetInfo("position_b", "POSITION", "", "94", "230"),
                new JadeAssetInfo("position_c", "POSITION", "", "194", "235"),
                new JadeAssetInfo("position_d", "POSITION", "", "289", "211"),
                new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json", "600c", "400c"),

        };
    }
}
