/*
 * Lists the assets scene 5 loads: the constructor fills the inherited data array with one
 * JadeAssetInfo per asset, each giving an id, a kind (IMAGE or SPINE), a path and two position
 * strings. The world looks entities up by these ids, and the game reports TYPE as its name. Every
 * Spine file comes from the scene4 or shared folder, while the background image uses a bare file
 * name.
 */
package com.obmebex.lms.zhstory.jackbean.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "jackbean.scene5";

    public AssetInfo() {
        // @formatter:off
        data = new JadeAssetInfo[] {

            // SCENE
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "-150", "0"),

            new JadeAssetInfo("cloud", "SPINE", "/jackbean/scene4/cloud.skel", "600c", "400c"),
            new JadeAssetInfo("tree", "SPINE", "/jackbean/scene4/tree.skel", "600c", "400c"),
            new JadeAssetInfo("house_a", "SPINE", "/jackbean/scene4/house_a.skel", "600c", "400c"),
            new JadeAssetInfo("shrub", "SPINE", "/jackbean/scene4/shrub.skel", "600c", "400c"),
            new JadeAssetInfo("vine", "SPINE", "/jackbean/shared/s5_9_vine.skel", "600c", "400c"),
            new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/jack_b.skel", "600c", "400c"),

            // JACK
            new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),

        };
        // @formatter:on
    }
}
