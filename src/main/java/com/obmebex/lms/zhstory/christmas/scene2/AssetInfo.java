/*
 * Lists the Spine assets of the scene-2 Christmas story, one per key, each naming a .json file
 * equal to its key. ChristmasScene2World.setUpEntities fetches entities by these same keys, so a
 * rename has to be made in both places.
 */
package com.obmebex.lms.zhstory.christmas.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * ChristmasScene2Game.getGameName returns this value.
     */
    public static String TYPE = "christmas.scene2";

    {
        // Every entry uses 600c and 400c except s1_snow, which gives 0 and 0. The numbers 600 and
        // 400 are also the camera's first offset from the origin in ChristmasScene2World.init.
        data = new JadeAssetInfo[]{

                // 前景
                new JadeAssetInfo("s2_fg", "SPINE", "s2_fg.json", "600c", "400c"),

                // 背景
                new JadeAssetInfo("s2_bg", "SPINE", "s2_bg.json", "600c", "400c"),

                new JadeAssetInfo("s2_fg_1", "SPINE", "s2_fg_1.json", "600c", "400c"),

                // 门口墙脚线
                new JadeAssetInfo("s2_door_baseboard", "SPINE", "s2_door_baseboard.json",
                        "600c", "400c"),

                // 门
                new JadeAssetInfo("s2_door", "SPINE", "s2_door.json", "600c", "400c"),

                // 桌子
                new JadeAssetInfo("s2_desk", "SPINE", "s2_desk.json", "600c", "400c"),

                // 咖啡和花
                new JadeAssetInfo("s2_coffee", "SPINE", "s2_coffee.json", "600c", "400c"),
                new JadeAssetInfo("s2_flower", "SPINE", "s2_flower.json", "600c", "400c"),

                // 淇淇
                new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),

                // 妈妈
                new JadeAssetInfo("s2_mom", "SPINE", "s2_mom.json", "600c", "400c"),

                // 爸爸
                new JadeAssetInfo("s2_dad", "SPINE", "s2_dad.json", "600c", "400c"),

                // 包包
                new JadeAssetInfo("s2_bag", "SPINE", "s2_bag.json", "600c", "400c"),

                // chair & plant
                new JadeAssetInfo("s2_chair_plant", "SPINE",
                        "s2_chair_plant.json", "600c", "400c"),

                // 窗外
                new JadeAssetInfo("s2_outside", "SPINE", "s2_outside.json", "600c",
                        "400c"),

                // window snow
                new JadeAssetInfo("window_snow", "SPINE", "window_snow.json", "600c",
                        "400c"),

                // 窗
                new JadeAssetInfo("s2_window", "SPINE", "s2_window.json", "600c", "400c"),

                // s1 snow
                new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json", "0", "0")
        };
    }
}
