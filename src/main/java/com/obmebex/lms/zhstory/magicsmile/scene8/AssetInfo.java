/*
 * Declares the asset table for the magicsmile.scene8 scene: two images, six spine skeletons and
 * five positions, each row giving name, type, file and two coordinate strings.
 */
package com.obmebex.lms.zhstory.magicsmile.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * MagicsmileScene8Game.getGameName returns this value as the game's name.
     */
    public static String TYPE = "magicsmile.scene8";

    public AssetInfo() {
        // The five POSITION rows have no file and carry only coordinates; their count equals
        // MagicsmileScene8World.TOTAL_COUNT, the number of stops the heart makes.
        this.data = new JadeAssetInfo[]{
            new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
            new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png", "600c", "150c"),
            new JadeAssetInfo("pupil1", "SPINE", "pupil1.json", "600c", "400c"),
            new JadeAssetInfo("pupil2", "SPINE", "pupil2.json", "600c", "400c"),
            new JadeAssetInfo("pupil3", "SPINE", "pupil3.json", "600c", "400c"),
            new JadeAssetInfo("mom", "SPINE", "mom.json", "600c", "400c"),
            new JadeAssetInfo("boy", "SPINE", "boy.json", "600c", "400c"),
            new JadeAssetInfo("heart", "SPINE", "heart.json", "600c", "400c"),
            new JadeAssetInfo("position_a", "POSITION", "", "314", "125"),
            new JadeAssetInfo("position_b", "POSITION", "", "569", "254"),
            new JadeAssetInfo("position_c", "POSITION", "", "811", "275"),
            new JadeAssetInfo("position_d", "POSITION", "", "1053", "296"),
            new JadeAssetInfo("position_e", "POSITION", "", "1253", "328"),
        };
    }
}
