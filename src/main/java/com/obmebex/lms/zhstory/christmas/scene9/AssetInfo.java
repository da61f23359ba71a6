/*
 * Describes this scene's assets as a table: TYPE is the scene key, and the constructor replaces
 * the inherited data array with one JadeAssetInfo per entry, each giving a lookup name, a kind, a
 * file path and two position strings.
 */
package com.obmebex.lms.zhstory.christmas.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Assets used by Christmas Scene 9: the names ChristmasScene9World looks up.
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene key returned as the game name, so it must match whatever looks up this scene's assets.
     */
    public static String TYPE = "christmas.scene9";

    public AssetInfo () {
        // All eleven entries are SPINE skeletons read from relative .json paths at 600c and 400c;
        // s2_qiqi, cat and bird are listed here the same way as the s9_ entries.
        this.data = new JadeAssetInfo[] {
                new JadeAssetInfo("s9_fg", "SPINE", "s9_fg.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
                new JadeAssetInfo("s9_reindeer", "SPINE", "s9_reindeer.json", "600c", "400c"),
                new JadeAssetInfo("s9_santaclaus1", "SPINE", "s9_santaclaus1.json", "600c", "400c"),
                new JadeAssetInfo("s9_santaclaus2", "SPINE", "s9_santaclaus2.json", "600c", "400c"),
                new JadeAssetInfo("s9_santaclaus3", "SPINE", "s9_santaclaus3.json", "600c", "400c"),
                new JadeAssetInfo("s9_santaclaus4", "SPINE", "s9_santaclaus4.json", "600c", "400c"),
                new JadeAssetInfo("s9_portals", "SPINE", "s9_portals.json", "600c", "400c"),
                new JadeAssetInfo("cat", "SPINE", "cat.json", "600c", "400c"),
                new JadeAssetInfo("bird", "SPINE", "bird.json", "600c", "400c"),
                new JadeAssetInfo("s9_reindeer_b", "SPINE", "s9_reindeer_b.json", "600c", "400c"),
        };
    }
}
