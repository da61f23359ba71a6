/*
 * Lists the scene-one assets: a background image plus Spine skeletons for the foreground, a
 * flower, the mother and three piglets. The keys match the names the world passes to findEntity.
 */
package com.obmebex.lms.zhstory.threepig.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 设定文件
 * 
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "threepig.scene1";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),
                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("flower_a", "SPINE", "flower_a.skel", "600c", "400c"),
                new JadeAssetInfo("mom", "SPINE", "mom.skel", "600c", "400c"),
                new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s1_child1.skel", "600c", "400c"),
                new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s1_child2.skel", "600c", "400c"),
                new JadeAssetInfo("child3", "SPINE", "/threepig/shared/s1_child3.skel", "600c", "400c"),
        };
    }

}
