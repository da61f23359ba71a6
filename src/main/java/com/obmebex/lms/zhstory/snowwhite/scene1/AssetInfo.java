/*
 * Declares the asset manifest for the scene named by TYPE: two images, three Spine skeletons and
 * one sound effect. Each visual entry gives a name, a kind, a file path and two further strings.
 */
package com.obmebex.lms.zhstory.snowwhite.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * The scene's game class returns this value from getGameName, which ties the manifest to that
     * game.
     */
    public static String TYPE = "snowwhite.scene1";

    public AssetInfo() {
        super();
        this.data = new JadeAssetInfo[] {
                // IMAGE
                new JadeAssetInfo("window", "IMAGE", "window.png", "468c", "246c"),
                new JadeAssetInfo("scene", "IMAGE", "scene.png", "t600c", "400c"),
                // SPINE
                new JadeAssetInfo("queen", "SPINE", "queen.skel", "600c",
                        "400c"),
                new JadeAssetInfo("s1_game", "SPINE", "s1_game.skel", "600c",
                        "400c"),
                new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json",
                        "600c", "400c"),

                // SOUND
                new JadeAssetInfo("queen_cut2", "SOUND", "/effect/queen_cut2.mp3")
        };
    }
}
