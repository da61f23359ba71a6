/*
 * Lists scene 10's assets as JadeAssetInfo entries: ten Spine skeletons loaded from .json or .skel
 * files, and six POSITION markers that have an empty file name and plain coordinates.
 */
package com.obmebex.lms.zhstory.christmas.scene10;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Assets used by Christmas Scene 10.
 *
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * ChristmasScene10Game.getGameName also returns this value.
     */
    public static String TYPE = "christmas.scene10";

    public AssetInfo () {
        // The first string of each entry is the name ChristmasScene10World passes to getEntity.
        // The s10_lights and s10_spices entries use the same (350, 660) and (570, 660) as
        // ITEM_ORIGIN_POSITIONS.
        this.data = new JadeAssetInfo[] {
                new JadeAssetInfo("s10_fg", "SPINE", "s10_fg.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),

                new JadeAssetInfo("s9_santaclaus1", "SPINE", "s9_santaclaus1.json", "600c", "400c"),
                new JadeAssetInfo("s1_monster1", "SPINE", "s1_monster1.skel", "600c", "400c"),
                new JadeAssetInfo("s10_santaclaus", "SPINE", "s10_santaclaus.json", "600c", "400c"),
                new JadeAssetInfo("s9_reindeer", "SPINE", "s9_reindeer.json", "600c", "400c"),
                new JadeAssetInfo("s1_monster2", "SPINE", "s1_monster2.skel", "600c", "400c"),
                new JadeAssetInfo("s1_xmas_1", "SPINE", "s1_xmas_1.skel", "600c", "400c"),
                new JadeAssetInfo("s10_lights", "SPINE", "s10_lights.json", "350c", "660c"),
                new JadeAssetInfo("s10_spices", "SPINE", "s10_spices.json", "570c", "660c"),

                // slots
                new JadeAssetInfo("position_a", "POSITION", "", "813", "397"),
                new JadeAssetInfo("position_b", "POSITION", "", "822", "427"),
                new JadeAssetInfo("position_c", "POSITION", "", "1025", "756"),
                new JadeAssetInfo("position_d", "POSITION", "", "1090", "756"),
                new JadeAssetInfo("position_e", "POSITION", "", "302", "730"),
                new JadeAssetInfo("position_f", "POSITION", "", "370", "730"),
        };
    }
}
