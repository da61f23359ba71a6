/*
 * Declares scene10's assets: a foreground Spine, the scene and scroll-road images, jack and giant
 * skeletons, and ten POSITION entries that have no file and only carry coordinates.
 */
package com.obmebex.lms.zhstory.jackbean.scene10;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "jackbean.scene10";

    public AssetInfo() {
        // JackbeanScene10World looks up the ids "fg", "s10_giant" and "s1_jack_a". Jack is keyed
        // "s1_jack_a" here but "jack_a" in scene1. setUpEntities reads the position entries by
        // index: four foreground (a-d) and six background (a-f). These counts match its loop
        // bounds and the foreground_scroll_/background_scroll_ image names, so adding one means
        // changing all three.
        data = new JadeAssetInfo[]{

                new JadeAssetInfo("fg", "SPINE", "s10_fg.skel", "600c", "400c"),
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),
                //滚动的路面背景
                new JadeAssetInfo("scrollroad", "IMAGE", "scrollroad.png", "", ""),
                //人物
                new JadeAssetInfo("s1_jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
                new JadeAssetInfo("s10_giant", "SPINE", "s10_giant.skel", "600c", "400c"),

                //前景动画的起始位置
                new JadeAssetInfo("foreground_position_a", "POSITION", "","-523.19","-368.5"),
                new JadeAssetInfo("foreground_position_b", "POSITION", "","45.67","-379.62"),
                new JadeAssetInfo("foreground_position_c", "POSITION", "","423.86","-382.8"),
                new JadeAssetInfo("foreground_position_d", "POSITION", "","14.5","-244.5"),

                //背景动画的起始位置
                new JadeAssetInfo("background_position_a", "POSITION", "","18.66","371.98"),
                new JadeAssetInfo("background_position_b", "POSITION", "","554.15","297.29"),
                new JadeAssetInfo("background_position_c", "POSITION", "","666.97","11.27"),
                new JadeAssetInfo("background_position_d", "POSITION", "","-159.31","-17.33"),
                new JadeAssetInfo("background_position_e", "POSITION", "","-612.17","146.34"),
                new JadeAssetInfo("background_position_f", "POSITION", "","-310.5","123.5"),





        };
    }
}
