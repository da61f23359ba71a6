/*
 * Lists scene 14's assets as an id, a kind, a file and two position strings. The ids match the
 * getEntity2 lookups in JackbeanScene14World, and the boy uses the shared s1_jack_a skeleton.
 */
package com.obmebex.lms.zhstory.jackbean.scene14;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "jackbean.scene14";

    {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),

                new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png", "600c", "150c"),
                new JadeAssetInfo("flower", "SPINE", "ending_flower.skel", "600c", "400c"),

                new JadeAssetInfo("boy", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c")
        };
    }
}
