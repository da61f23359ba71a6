/*
 * Declares, in an instance initializer, the images and Spine skeletons scene 13 loads, each as an
 * id, a kind, a file and two position strings. The ids match the strings JackbeanScene13World
 * passes to getEntity2, so renaming one here means renaming it there.
 */
package com.obmebex.lms.zhstory.jackbean.scene13;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * JackbeanScene13Game.getGameName returns this as the game's name.
     */
    public static String TYPE = "jackbean.scene13";

    {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),

                new JadeAssetInfo("cloud_castle", "SPINE", "cloud_castle.skel", "600c", "400c"),

                // 窗帘
                new JadeAssetInfo("sc13_frame", "SPINE", "sc13_frame.skel", "600c", "400c"),
                new JadeAssetInfo("sc13_curtain", "SPINE", "sc13_curtain.skel", "600c", "400c"),
                new JadeAssetInfo("sc13_chair_a", "SPINE", "sc13_chair_a.skel", "600c", "400c"),
                new JadeAssetInfo("sc13_chair_b", "SPINE", "sc13_chair_b.skel", "600c", "400c"),

                new JadeAssetInfo("mom", "SPINE", "/jackbean/shared/mom.skel", "600c", "400c"),
                new JadeAssetInfo("s1_jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
                new JadeAssetInfo("sc13_desk", "SPINE", "sc13_desk.skel", "600c", "400c")
        };
    }
}
