/*
 * Lists the same four Spine assets for game type witch.scene6.knife. scene6, knife and witch use
 * 600 and 400, without the c suffix used by scene6's AssetInfo, and pocket uses 830 and 630.
 */
package com.obmebex.lms.zhstory.witch.scene6.knife;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "witch.scene6.knife";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene6", "SPINE", "", "600", "400"),
                new JadeAssetInfo("knife", "SPINE", "", "600", "400"),
                new JadeAssetInfo("witch", "SPINE", "", "600", "400"),
                new JadeAssetInfo("pocket", "SPINE", "", "830", "630"),
        };
    }
}
