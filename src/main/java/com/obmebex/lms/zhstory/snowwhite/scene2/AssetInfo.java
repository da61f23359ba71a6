/*
 * Declares the assets this scene loads, under the key in TYPE. The constructor fills data with one
 * JadeAssetInfo per asset. Each entry gives a name, a kind (SPINE or IMAGE), a file path and two
 * more strings read by JadeAssetInfo. The world fetches its entities with getEntity, using these
 * same names.
 */
package com.obmebex.lms.zhstory.snowwhite.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 游戏的资源
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * SnowwhiteScene2Game.getGameName returns this value, which ties the game to this asset list.
     */
    public static String TYPE = "snowwhite.scene2";

    /**
     * 课件的资源
     */
    public AssetInfo() {
        // The first argument of each entry must match a name that SnowwhiteScene2World passes to
        // getEntity.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("window", "SPINE", "window.skel", "600c", "400c"),
                new JadeAssetInfo("scene", "IMAGE", "scene.png", "t600c", "400c"),
                new JadeAssetInfo("curtain", "SPINE", "curtain.skel", "600c", "400c"),
                new JadeAssetInfo("baby", "SPINE", "baby.skel", "600c", "400c"),
                new JadeAssetInfo("dad", "SPINE", "dad.skel", "600c", "400c"),

                new JadeAssetInfo("toy_rabbit", "SPINE", "toy_rabbit.skel", "600c", "400c"),

                new JadeAssetInfo("bottle", "IMAGE", "static.txt/bottle_image", "930c", "327c"),
                new JadeAssetInfo("toy_rabbit_image", "IMAGE", "static.txt/toy_rabbit_image", "226c", "232c"),
        };
    }
}
