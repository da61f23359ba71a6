/*
 * Declares the eight Spine assets of Christmas scene 1, all placed at 600c, 400c. Some load from
 * Spine JSON files and some from binary skel files.
 */
package com.obmebex.lms.zhstory.christmas.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 资源信息
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "christmas.scene1";

    public AssetInfo() {
        // s1_snow serves as a template: the world builds every snowflake entity from it. s2_qiqi
        // supplies the qiqi character.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("s1_fg", "SPINE", "s1_fg.json", "600c", "400c"),
                new JadeAssetInfo("s1_tree", "SPINE", "s1_tree.json", "600c", "400c"),
                new JadeAssetInfo("s1_house", "SPINE", "s1_house.json", "600c", "400c"),
                new JadeAssetInfo("s1_monster1", "SPINE", "s1_monster1.skel", "600c", "400c"),
                new JadeAssetInfo("s1_monster2", "SPINE", "s1_monster2.skel", "600c", "400c"),
                new JadeAssetInfo("s1_xmas_1", "SPINE", "s1_xmas_1.skel", "600c", "400c"),
                new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
        };
    }

}
