/*
 * Describes the ten assets of the first horseriver scene: the constructor builds one JadeAssetInfo
 * per asset and stores them all in the inherited data array. Every entry is of type "SPINE", names
 * a JSON file matching its own name, and passes the same "600c" and "400c" values.
 * HorseriverScene1World looks each name up through getEntity2, so a renamed entry must be renamed
 * there too.
 */
package com.obmebex.lms.zhstory.horseriver.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned by HorseriverScene1Game.getGameName; it is the game's name, not the name of any
     * asset entry.
     */
    public static String TYPE = "horseriver.scene1";

    public AssetInfo() {
        JadeAssetInfo info = new JadeAssetInfo(
                // 自定义具名
                "fg",
                // 创建何种对象，如SPINE（骨骼动画）
                "SPINE",
                // jade文件名（骨骼动画所用的资源文件）
                "fg.json",
                "600c",
                "400c" );
        JadeAssetInfo info0 = new JadeAssetInfo(
                "cloud_a",
                "SPINE",
                "cloud_a.json",
                "600c",
                "400c");
        // The name "tree_4" is the one HorseriverScene1World reads into its tree field.
        JadeAssetInfo info1 = new JadeAssetInfo(
                "tree_4",
                "SPINE",
                "tree_4.json",
                "600c",
                "400c");
        JadeAssetInfo info2 = new JadeAssetInfo(
                "flag",
                "SPINE",
                "flag.json",
                "600c",
                "400c");
        JadeAssetInfo info3 = new JadeAssetInfo(
                "cat_house",
                "SPINE",
                "cat_house.json",
                "600c",
                "400c");
        JadeAssetInfo info4 = new JadeAssetInfo(
                "horse_house",
                "SPINE",
                "horse_house.json",
                "600c",
                "400c");
        JadeAssetInfo info5 = new JadeAssetInfo(
                "rabbit_house",
                "SPINE",
                "rabbit_house.json",
                "600c",
                "400c");
        JadeAssetInfo info6 = new JadeAssetInfo(
                "flower",
                "SPINE",
                "flower.json",
                "600c",
                "400c");
        JadeAssetInfo info7 = new JadeAssetInfo(
                "leafpot",
                "SPINE",
                "leafpot.json",
                "600c",
                "400c");
        // shrub is the last entry; the data array keeps the same order as the variables, with fg
        // first.
        JadeAssetInfo info8 = new JadeAssetInfo(
                "shrub",
                "SPINE",
                "shrub.json",
                "600c",
                "400c");


        // 将所有对象都放入data列表
        data = new JadeAssetInfo[] { info, info0, info1, info2,
                                     info3, info4, info5, info6,
                                     info7, info8};
    }
}
