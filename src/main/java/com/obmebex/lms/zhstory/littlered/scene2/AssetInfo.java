/*
 * Builds the asset manifest for littlered scene 2. The constructor replaces the inherited data
 * array with keyed JadeAssetInfo entries for the backdrop, scenery layers, the wolf and red
 * skeletons and a stone, each with a kind, a source path and two position strings. TYPE is the
 * name this scene's game reports.
 */
package com.obmebex.lms.zhstory.littlered.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "littlered.scene2";

    public AssetInfo() {
        super();

        // The wolf and red entries carry their own position strings, while most SPINE layers share
        // the backdrop's.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("bg_grass", "SPINE", "back_grass.skel", "600c", "400c"),
                new JadeAssetInfo("road", "IMAGE", "static.txt/road", "600c", "564c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("flower", "SPINE", "flower.skel", "600c", "400c"),
                new JadeAssetInfo("wolf", "SPINE", "wolf.skel", "796c", "319c"),
                new JadeAssetInfo("red", "SPINE", "red.skel", "319c", "401c"),
                new JadeAssetInfo("f_grass", "SPINE", "front_grass.skel", "600c", "400c"),
                new JadeAssetInfo("stone", "IMAGE", "static.txt/stone", "811c", "742c"),
        };
    }
}
