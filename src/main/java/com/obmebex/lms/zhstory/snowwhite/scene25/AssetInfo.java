/*
 * Declares the three assets of scene 25 as name, type, path and two layout strings, plus TYPE, the
 * key the scene's game reports as its name.
 */
package com.obmebex.lms.zhstory.snowwhite.scene25;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png", "600c", "150c"),//最后的字
                new JadeAssetInfo("snowwhite", "SPINE", "/snowwhite/shared/snow.skel", "300c", "400c"),//白雪公主
        };
    }

    public static String TYPE = "snowwhite.scene25";
}
