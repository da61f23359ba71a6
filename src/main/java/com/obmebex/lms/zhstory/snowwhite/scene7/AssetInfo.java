/*
 * Lists the assets for scene 7, each with a key, a type, a path and two more strings: one
 * background image and ten Spine skeletons, all with the same 600c, 400c pair.
 * SnowwhiteScene7World looks its entities up by these keys.
 */
package com.obmebex.lms.zhstory.snowwhite.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Public, static and not final; SnowwhiteScene7Game.getGameName returns it as the game name.
     */
    public static String TYPE = "snowwhite.scene7";

    public AssetInfo() {
        // Only the snow path starts with /snowwhite/shared/, the same file scene 8 loads for its
        // princess; the other paths name no folder.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),// scene image,
                // add spine animation here.
                new JadeAssetInfo("tree_b", "SPINE", "tree_b.skel", "600c",
                        "400c"),
                new JadeAssetInfo("snow", "SPINE", "/snowwhite/shared/snow.skel", "600c",
                        "400c"),
                new JadeAssetInfo("deer", "SPINE", "deer.skel", "600c",
                        "400c"),
                new JadeAssetInfo("rabbit_2", "SPINE", "rabbit_2.skel", "600c",
                        "400c"),
                new JadeAssetInfo("rabbit_1", "SPINE", "rabbit_1.skel", "600c",
                        "400c"),
                new JadeAssetInfo("squirrel", "SPINE", "squirrel.skel", "600c",
                        "400c"),
                new JadeAssetInfo("tree_f", "SPINE", "tree_f.skel", "600c",
                        "400c"),

                new JadeAssetInfo("bird_blue","SPINE","bird_blue.skel","600c","400c"),
                new JadeAssetInfo("bird_red","SPINE","bird_red.skel","600c","400c"),
                new JadeAssetInfo("bird_yellow","SPINE","bird_yellow.skel","600c","400c"),
        };
    }

}
