/*
 * Lists the Spine assets loaded for the magicsmile.scene3 game. Each entry pairs the name that
 * MagicsmileScene3World passes to getEntity2 with a JSON file. Every entry also takes the same
 * "600c" and "400c" arguments.
 */
package com.obmebex.lms.zhstory.magicsmile.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * MagicsmileScene3Game.getGameName returns this string, so it names the game as well as the
     * asset type.
     */
    public static String TYPE = "magicsmile.scene3";

    public AssetInfo () {
        super();
        // Entry names and file names need not match: box_f_d1 and box_f_b1 load the box_f_d2 and
        // box_f_b2 files, and door and curtain load door_a and curtain_a. The world looks entities
        // up only by the first string.
        data = new JadeAssetInfo[] {
                // 背景
                new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
                new JadeAssetInfo("chair_a", "SPINE", "chair_a.json", "600c", "400c"),
                new JadeAssetInfo("leftwall", "SPINE", "leftwall.json", "600c", "400c"),
                new JadeAssetInfo("motorcycle_a", "SPINE", "motorcycle_a.json", "600c", "400c"),
                new JadeAssetInfo("rain_fx", "SPINE", "rain_fx.json", "600c", "400c"),
                new JadeAssetInfo("rain", "SPINE", "rain.json", "600c", "400c"),
                new JadeAssetInfo("frontwall", "SPINE", "frontwall.json", "600c", "400c"),
                new JadeAssetInfo("plant_a", "SPINE", "plant_a.json", "600c", "400c"),
                new JadeAssetInfo("curtain", "SPINE", "curtain_a.json", "600c", "400c"),
                // 快递员
                new JadeAssetInfo("courier", "SPINE", "courier.json", "600c", "400c"),
                new JadeAssetInfo("door", "SPINE", "door_a.json", "600c", "400c"),
                // 圆圆
                new JadeAssetInfo("girl", "SPINE", "girl.json", "600c", "400c"),
                // 快乐泡泡
                new JadeAssetInfo("heart", "SPINE", "heart.json", "600c", "400c"),
                new JadeAssetInfo("box_f_d1", "SPINE", "box_f_d2.json", "600c", "400c"),
                new JadeAssetInfo("box_f_c1", "SPINE", "box_f_c1.json", "600c", "400c"),
                new JadeAssetInfo("box_f_b1", "SPINE", "box_f_b2.json", "600c", "400c"),
                new JadeAssetInfo("box_f_a1", "SPINE", "box_f_a2.json", "600c", "400c"),
                new JadeAssetInfo("box_f_e1", "SPINE", "box_f_e1.json", "600c", "400c"),

        };
    }
}
