/*
 * Declares the asset list for the game named by TYPE: the instance initializer fills data with
 * five spine entries, each a lookup key, a json file and two position strings.
 * ChristmasScene5World fetches entities and spines by exactly these keys.
 */
package com.obmebex.lms.zhstory.christmas.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "christmas.scene5"; // 游戏名称
    {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("s5_fg", "SPINE", "s5_fg.json", "600c", "400c"),
                new JadeAssetInfo("s5_house", "SPINE", "s5_house.json", "600c", "400c"),
                new JadeAssetInfo("s5_musicnote", "SPINE","s5_musicnote.json", "600c", "400c"),
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
                new JadeAssetInfo("s1_snow", "SPINE","s1_snow.json", "600c", "400c")
        };
    }
}
