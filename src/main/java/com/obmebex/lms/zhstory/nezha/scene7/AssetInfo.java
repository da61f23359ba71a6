/*
 * Declares the asset table for the nezha.scene7 scene. The constructor fills the inherited data
 * array with one JadeAssetInfo per named asset, each with a type (IMAGE, SPINE or POSITION), a
 * path and two coordinate strings.
 */
package com.obmebex.lms.zhstory.nezha.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene key returned by NezhaScene7Game.getGameName; it is public, static and not final.
     */
    public static String TYPE = "nezha.scene7";

    public AssetInfo() {
        // The names are the keys the world passes to getEntity, such as fenghuolun and bg_fire;
        // the last name ends in the same 火精灵 key the world passes to propEntities.get.
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
            new JadeAssetInfo("bg_cloud", "SPINE", "bg_cloud.skel", "600c", "400c"),
            new JadeAssetInfo("bg_river", "SPINE", "bg_water.skel", "600c", "420c"),
            new JadeAssetInfo("build", "IMAGE", "static.txt/build", "600c", "247c"),
            new JadeAssetInfo("bg_tree", "SPINE", "bg_plant.skel", "600c", "400c"),
            new JadeAssetInfo("taiyi", "SPINE", "/nezha/shared/taiyi.skel", "359c", "735c"),
            new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "867c", "730c"),
            new JadeAssetInfo("fenghuolun", "SPINE", "", "600c", "720c"),
            new JadeAssetInfo("bg_fire", "SPINE", "", "600c", "400c"),
            new JadeAssetInfo("item_settle_position_火精灵", "POSITION", "", "800c", "500c"),
        };
    }

}
