/*
 * Describes the twenty-five assets of the second horseriver scene and stores them in the inherited
 * data array. Most entries are "SPINE" objects with a JSON file and the shared "600c" and "400c"
 * values; six "POSITION" entries name bag positions with an empty file and plain numbers instead.
 * Seven names, "canbinet" and "canbinet_a" to "canbinet_f", all point at the one file
 * canbinet.json. TYPE is the name HorseriverScene2Game.getGameName returns.
 */
package com.obmebex.lms.zhstory.horseriver.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Read by HorseriverScene2Game.getGameName as the game's name.
     */
    public static String TYPE = "horseriver.scene2";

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
                "cabinet_flower",
                "SPINE",
                "cabinet_flower.json",
                "600c",
                "400c");

        // From here to canbinet_f each entry reuses canbinet.json under its own name, so seven
        // entities come from one file.
        JadeAssetInfo info1 = new JadeAssetInfo(
                "canbinet",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");

        JadeAssetInfo info2 = new JadeAssetInfo(
                "canbinet_a",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");

        JadeAssetInfo info3 = new JadeAssetInfo(
                "canbinet_b",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");
        JadeAssetInfo info4 = new JadeAssetInfo(
                "canbinet_c",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");
        JadeAssetInfo info5 = new JadeAssetInfo(
                "canbinet_d",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");
        JadeAssetInfo info6 = new JadeAssetInfo(
                "canbinet_e",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");
        JadeAssetInfo info7 = new JadeAssetInfo(
                "canbinet_f",
                "SPINE",
                "canbinet.json",
                "600c",
                "400c");
        JadeAssetInfo info8 = new JadeAssetInfo(
                "horse_mom",
                "SPINE",
                "horse_mom.json",
                "600c",
                "400c");
        JadeAssetInfo info9 = new JadeAssetInfo(
                "horse_baby",
                "SPINE",
                "horse_baby.json",
                "600c",
                "400c");
        JadeAssetInfo info10 = new JadeAssetInfo(
                "flowerbag_a",
                "SPINE",
                "flowerbag_a.json",
                "600c",
                "400c");

        // ricebag is the only SPINE entry whose last two values differ from "600c" and "400c".
        JadeAssetInfo info11 = new JadeAssetInfo(
                "ricebag",
                "SPINE",
                "ricebag.json",
                "514.2c",
                "737.06c");

        // POSITION entries pass an empty file name and numbers with no "c" suffix. By their values
        // the six form two rows of three: f, e and d have y from 267.62 to 275.98, while c, b and
        // a have y from 31.97 to 40.58.
        JadeAssetInfo info17 = new JadeAssetInfo(
                "bag_position_f",
                "POSITION",
                "",
                "-459.64",
                "275.98");

        JadeAssetInfo info18 = new JadeAssetInfo(
                "bag_position_e",
                "POSITION",
                "",
                "-259.8",
                "272.49");

        JadeAssetInfo info19 = new JadeAssetInfo(
                "bag_position_d",
                "POSITION",
                "",
                "-58.24",
                "267.62");
        // Variable numbers do not follow array order: info17 to info19 (f, e, d) come before
        // info12 to info14 (c, b, a) in data, right after info11 and before info15.
        JadeAssetInfo info12 = new JadeAssetInfo(
                "bag_position_c",
                "POSITION",
                "",
                "-459.42",
                "31.97");

        JadeAssetInfo info13 = new JadeAssetInfo(
                "bag_position_b",
                "POSITION",
                "",
                "-257.96",
                "38.98");

        JadeAssetInfo info14 = new JadeAssetInfo(
                "bag_position_a",
                "POSITION",
                "",
                "-61.39",
                "40.58");
        JadeAssetInfo info15 = new JadeAssetInfo(
                "flowerbag1",
                "SPINE",
                "flowerbag1.json",
                "600c",
                "400c");
        // flowerbag1, flowerbag2 and flowerbag3 are held in info15, info16 and info20.
        JadeAssetInfo info16 = new JadeAssetInfo(
                "flowerbag2",
                "SPINE",
                "flowerbag2.json",
                "600c",
                "400c");

        JadeAssetInfo info20 = new JadeAssetInfo(
                "flowerbag3",
                "SPINE",
                "flowerbag3.json",
                "600c",
                "400c");

        JadeAssetInfo info21 = new JadeAssetInfo(
                "ricebag1",
                "SPINE",
                "ricebag1.json",
                "600c",
                "400c");
        JadeAssetInfo info22 = new JadeAssetInfo(
                "map_a",
                "SPINE",
                "map_a.json",
                "600c",
                "400c");
        // red_circle, in info23, is the last entry of the data array built below.
        JadeAssetInfo info23 = new JadeAssetInfo(
                "red_circle",
                "SPINE",
                "red_circle.json",
                "600c",
                "400c");
        // 将所有对象都放入data列表
        data = new JadeAssetInfo[] { info , info0, info1, info2,
                                     info3, info4, info5, info6,
                                     info7, info8, info9, info10,
                                     info11, info17, info18, info19, info12, info13, info14,
                                     info15, info16, info20, info21, info22, info23};

    }
}
