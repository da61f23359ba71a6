/*
 * Declares the asset table of the whole witch story under TYPE "witch", grouped by scene. It holds
 * the scene-one Spine entries, candle2, scene3 with spoon and pocket, and scene4 with susliks1,
 * hammer and five suslik positions. It also holds mud, scene5 with five cloud positions, scene6
 * with bow and star, and scene8 with its foreground.
 */
package com.obmebex.lms.zhstory.witch;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "witch";

    public AssetInfo() {
        // SPINE entries mostly carry 0,0, with pocket at 1030,630 and bow at 0,-210. POSITION
        // entries carry only their two numbers, some fractional. No entry has a path, and none
        // uses the "600c","400c" form seen in the scene table.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("candle1", "SPINE", "", "0", "0"),
                new JadeAssetInfo("owl", "SPINE", "", "0", "0"),
                new JadeAssetInfo("witch", "SPINE", "", "0", "0"),
                new JadeAssetInfo("fg_scene1", "SPINE", "", "0", "0"),

                new JadeAssetInfo("candle2", "SPINE", "", "0", "0"),

                new JadeAssetInfo("scene3", "SPINE", "", "0", "0"),
                new JadeAssetInfo("spoon", "SPINE", "", "0", "0"),
                new JadeAssetInfo("pocket", "SPINE", "", "1030", "630"),
                new JadeAssetInfo("scene4", "SPINE", "", "0", "0"),
                new JadeAssetInfo("susliks1", "SPINE", "", "0", "0"),
                new JadeAssetInfo("hammer", "SPINE", "", "0", "0"),
                new JadeAssetInfo("susliks6", "POSITION", "", "-50", "110"),
                new JadeAssetInfo("susliks2", "POSITION", "", "370", "110"),
                new JadeAssetInfo("susliks3", "POSITION", "", "160", "-70"),
                new JadeAssetInfo("susliks4", "POSITION", "", "-80", "-240"),
                new JadeAssetInfo("susliks5", "POSITION", "", "430", "-240"),

                new JadeAssetInfo("mud", "POSITION", "", "10.22", "224.88"),
                new JadeAssetInfo("scene5", "SPINE", "", "0", "0"),

                new JadeAssetInfo("cloud_a", "POSITION", "", "-25.52", "-69.96"),
                new JadeAssetInfo("cloud_b", "POSITION", "", "448.91", "337.68"),
                new JadeAssetInfo("cloud_c", "POSITION", "", "-457.85", "5.71"),
                new JadeAssetInfo("cloud_d", "POSITION", "", "-542.54", "326.77"),
                new JadeAssetInfo("cloud_e", "POSITION", "", "-78.22", "185.16"),

                new JadeAssetInfo("scene6", "SPINE", "", "0", "0"),
                new JadeAssetInfo("bow", "SPINE", "", "0", "-210"),
                // 星星
                new JadeAssetInfo("star", "SPINE", "", "0", "0"),

                new JadeAssetInfo("scene8", "SPINE", "", "0", "0"),
                new JadeAssetInfo("fg_scene8", "SPINE", "", "0", "0")
        };
    }
}
