/*
 * Declares the assets for scene 14: a background image, the finishwords image and three Spine
 * characters from the shared folder. Each is keyed by the name ThreepigScene14World looks up with
 * getEntity, and TYPE is the id the game reports as its name.
 */
package com.obmebex.lms.zhstory.threepig.scene14;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "threepig.scene14";

    {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),
                new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png", "600c", "150c"),
                new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s12_child1.skel", "600c", "400c"),
                new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s12_child2.skel", "600c", "400c"),
                new JadeAssetInfo("child3", "SPINE", "/threepig/shared/s12_child3.skel", "600c", "400c")
        };
    }
}
