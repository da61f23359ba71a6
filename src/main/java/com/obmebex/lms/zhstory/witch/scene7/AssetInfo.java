/*
 * Lists the assets of witch scene 7: six Spine animations and eight star positions, each given a
 * name, a type, a file field and two coordinate strings.
 */
package com.obmebex.lms.zhstory.witch.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Public and not final, so any code can reassign it.
     */
    public static String TYPE = "witch.scene7";

    public AssetInfo(){
        // Star1, star2 and bow have empty coordinate strings, and the pocket sits at 330, 630
        // without the c suffix, unlike the scene and witch entries.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene7", "SPINE", "", "600c", "400c"),
                new JadeAssetInfo("star1", "SPINE", "", "", ""),
                new JadeAssetInfo("star2", "SPINE",  "", "", ""),
                new JadeAssetInfo("witch", "SPINE",  "", "600c", "400c"),
                new JadeAssetInfo("bow", "SPINE",  "", "", ""),
                new JadeAssetInfo("pocket", "SPINE",  "", "330", "630"),

                new JadeAssetInfo("star_a", "POSITION", "", "184c", "116.5c"),
                new JadeAssetInfo("star_b", "POSITION", "", "543c", "248.5c"),
                new JadeAssetInfo("star_c", "POSITION", "", "1025c", "130.5c"),
                new JadeAssetInfo("star_d", "POSITION", "", "402c", "381.5c"),
                new JadeAssetInfo("star_e", "POSITION", "", "1139c", "284.5c"),
                new JadeAssetInfo("star_f", "POSITION", "", "691c", "427.5c"),
                new JadeAssetInfo("star_g", "POSITION", "", "123c", "517.5c"),
                new JadeAssetInfo("star_h", "POSITION", "", "892c", "547.5c"),
        };
    }
}
