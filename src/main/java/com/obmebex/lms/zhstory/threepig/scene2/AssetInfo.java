/*
 * Declares the assets for scene 2: the scene image that the world wraps in a scrolling background,
 * a fg Spine that voices the narration, and three shared character Spines. Each is keyed by the
 * name the world looks up.
 */
package com.obmebex.lms.zhstory.threepig.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "threepig.scene2";

    {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "", ""),
                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s1_child1.skel", "600c", "400c"),
                new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s1_child2.skel", "600c", "400c"),
                new JadeAssetInfo("child3", "SPINE", "/threepig/shared/s1_child3.skel", "600c", "400c")
        };
    }
}
