/*
 * Lists the assets of the scene-7 star game. It has the same star1 and star2 animations and the
 * same eight star positions as the scene-7 list, with a "star" animation in place of "scene7".
 */
package com.obmebex.lms.zhstory.witch.scene7.star;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "witch.star.star";

    public AssetInfo(){
        // Here the witch is at 600, 400 without the c suffix and the pocket at 1030, 630, where
        // the scene-7 list has 600c, 400c and 330, 630.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("star", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("star1", "SPINE", "", "", ""),
                new JadeAssetInfo("star2", "SPINE",  "", "", ""),
                new JadeAssetInfo("star_a", "POSITION", "", "184c", "116.5c"),
                new JadeAssetInfo("star_b", "POSITION", "", "543c", "248.5c"),
                new JadeAssetInfo("star_c", "POSITION", "", "1025c", "130.5c"),
                new JadeAssetInfo("star_d", "POSITION", "", "402c", "381.5c"),
                new JadeAssetInfo("star_e", "POSITION", "", "1139c", "284.5c"),
                new JadeAssetInfo("star_f", "POSITION", "", "691c", "427.5c"),
                new JadeAssetInfo("star_g", "POSITION", "", "123c", "517.5c"),
                new JadeAssetInfo("star_h", "POSITION", "", "892c", "547.5c"),
                new JadeAssetInfo("witch", "SPINE",  "", "600", "400"),
                new JadeAssetInfo("bow", "SPINE",  "", "", ""),
                new JadeAssetInfo("pocket", "SPINE",  "", "1030", "630"),

        };
    }
}
