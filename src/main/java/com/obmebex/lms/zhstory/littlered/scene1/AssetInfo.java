/*
 * Builds the asset manifest for littlered scene 1. The constructor replaces the inherited data
 * array with one JadeAssetInfo per scene element, each giving a key, a kind, a source path and two
 * position strings. TYPE is the name this scene's game reports.
 */
package com.obmebex.lms.zhstory.littlered.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "littlered.scene1";

    public AssetInfo() {
        super();

        // IMAGE entries load scene.jpg or a named region under static.txt, and SPINE entries load
        // .skel files.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("chair_a", "IMAGE", "static.txt/chair_a", "-142c", "311c"),
                new JadeAssetInfo("chair_b", "IMAGE", "static.txt/chair_b", "844c", "572c"),
                new JadeAssetInfo("apple", "SPINE", "apple.skel", "600c", "400c"),
                new JadeAssetInfo("mom", "SPINE", "mom.skel", "600c", "400c"),
                new JadeAssetInfo("red", "SPINE", "red.skel", "600c", "400c"),
                new JadeAssetInfo("desk", "IMAGE", "static.txt/desk", "422c", "625c"),
                new JadeAssetInfo("bread", "SPINE", "bread.skel", "600c", "400c"),
                new JadeAssetInfo("fish", "SPINE", "fish.skel", "600c", "400c"),
        };
    }
}
