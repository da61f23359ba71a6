/*
 * Lists scene 12's assets: two images (the background and the dishes) and six skeletons, including
 * a candle, a mirror, belle and the beast. belle, belle_s12 and arm share the coordinate strings
 * 600c and 756c. The world hides belle_s12 and arm until step "4" shows them in place of belle.
 */
package com.obmebex.lms.zhstory.beautybeast.scene12;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "beautybeast.scene12";

    public AssetInfo() {
        //@formatter:off
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("candle", "SPINE", "lz.skel", "450c", "220c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "600c", "756c"),
                new JadeAssetInfo("belle_s12", "SPINE", "belle_s12.skel", "600c", "756c"),
                new JadeAssetInfo("beast", "SPINE", "/beautybeast/shared/beast.skel", "980c", "1221c"),
                new JadeAssetInfo("mirror", "SPINE", "mirror.skel", "533c", "375c"),
                new JadeAssetInfo("dishes", "IMAGE", "static.txt/dishes", "570c", "780c"),
                new JadeAssetInfo("arm", "SPINE", "arm.skel", "600c", "756c")
        };
        //@formatter:on
    }
}
