/*
 * Declares the scene's assets as a table of id, kind, file and two position strings.
 * NezhaScene9World and ItemInfo refer to these entries by id, and TYPE names the scene.
 */
package com.obmebex.lms.zhstory.nezha.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * NezhaScene9Game.getGameName returns this value, so changing it renames the game.
     */
    static public String TYPE = "nezha.scene9";

    public AssetInfo() {
        // Some ids share a file: items2 reuses items1.skel, items5 reuses items4.skel and items6
        // loads items2.skel. dragon_king and nezha load from the shared nezha path.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.png", "600c", "334c"),

                new JadeAssetInfo("items1", "SPINE", "items1.skel", "-61c", "48c"),
                new JadeAssetInfo("items2", "SPINE", "items1.skel", "1016c", "32c"),
                new JadeAssetInfo("items3", "SPINE", "items3.skel", "-124c", "412c"),
                new JadeAssetInfo("items4", "SPINE", "items4.skel", "1347c", "462c"),
                new JadeAssetInfo("items5", "SPINE", "items4.skel", "1226c", "275c"),
                new JadeAssetInfo("items6", "SPINE", "items2.skel", "32c", "271c"),

                new JadeAssetInfo("ground", "IMAGE", "ground.png", "600c", "638c"),
                new JadeAssetInfo("longgong", "SPINE", "longgong.skel", "600c", "400c"),
                new JadeAssetInfo("fenghuolun", "SPINE", "fenghuolun.skel", "600c", "400c"),
                new JadeAssetInfo("shrimp", "SPINE", "shrimp.skel", "100c", "702c"),
                new JadeAssetInfo("dragon_king", "SPINE", "/nezha/shared/dragon_king.skel", "469c", "720c"),
                new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "835c", "710c"),
                new JadeAssetInfo("dragon_king_part", "SPINE", "dragon_king_part.skel", "469c", "720c"),
                new JadeAssetInfo("water_grass", "SPINE", "water_grass.skel", "600c", "400c"),
        };
    }
}
