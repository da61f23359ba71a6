/*
 * Lists the assets of the "christmas.scene3" scene: ten Spine skeletons, each loaded from a JSON
 * file of the same base name and given the strings "600c" and "400c" as its last two arguments.
 */
package com.obmebex.lms.zhstory.christmas.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * ChristmasScene3Game.getGameName returns this key, which ties the game to this asset list.
     */
    public static String TYPE = "christmas.scene3";

    public AssetInfo(){

        // The ids given first here are the names ChristmasScene3World passes to getEntity2, so
        // renaming one means changing that lookup too.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("s3_fg", "SPINE", "s3_fg.json", "600c", "400c"),
                new JadeAssetInfo("tree_stump1", "SPINE", "tree_stump1.json", "600c", "400c"),
                new JadeAssetInfo("house_abc_1", "SPINE", "house_abc_1.json", "600c", "400c"),
                new JadeAssetInfo("house_d_1", "SPINE", "house_d_1.json", "600c", "400c"),
                new JadeAssetInfo("house_e_1", "SPINE", "house_e_1.json", "600c", "400c"),
                new JadeAssetInfo("house_f_1", "SPINE", "house_f_1.json", "600c", "400c"),
                new JadeAssetInfo("light_1", "SPINE", "light_1.json", "600c", "400c"),
                new JadeAssetInfo("tree_beside", "SPINE", "tree_beside.json", "600c", "400c"),
                new JadeAssetInfo("tree_front", "SPINE", "tree_front.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),

        };
    }
}
