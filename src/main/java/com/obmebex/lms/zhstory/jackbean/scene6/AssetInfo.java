/*
 * Lists the assets scene 6 loads, using the same layout as scene 5: id, kind, path and two
 * position strings, with every entry here placed at 600c, 400c. Scene-specific skeletons use bare
 * file names, while jack_a and jack_b come from the shared folder. The s6_vine_rattan entry loads
 * vine_rattan.skel, so the world must look it up by that id and not by the file name. TYPE is the
 * name the scene 6 game reports.
 */
package com.obmebex.lms.zhstory.jackbean.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "jackbean.scene6";

    public AssetInfo() {
        // @formatter:off
        data = new JadeAssetInfo[] {
            // SCENE
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

            new JadeAssetInfo("s6_cloud_a", "SPINE", "s6_cloud_a.skel", "600c", "400c"),
            new JadeAssetInfo("s6_vine_big", "SPINE", "s6_vine_big.skel", "600c", "400c"),
            new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/jack_b.skel", "600c", "400c"),

            new JadeAssetInfo("s6_way_a", "SPINE", "s6_way_a.skel", "600c", "400c"),
            new JadeAssetInfo("s6_castle_a", "SPINE", "s6_castle_a.skel", "600c", "400c"),
            new JadeAssetInfo("s6_flag_a1", "SPINE", "s6_flag_a1.skel", "600c", "400c"),
            new JadeAssetInfo("s6_flag_b1", "SPINE", "s6_flag_b1.skel", "600c", "400c"),
            new JadeAssetInfo("s6_flag_c1", "SPINE", "s6_flag_c1.skel", "600c", "400c"),
            new JadeAssetInfo("s6_flag_d1", "SPINE", "s6_flag_d1.skel", "600c", "400c"),
            new JadeAssetInfo("s6_cloud_b", "SPINE", "s6_cloud_b.skel", "600c", "400c"),
            new JadeAssetInfo("s6_vine_rattan", "SPINE", "vine_rattan.skel", "600c", "400c"),

            // JACK
            new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
        };
        // @formatter:on
    }
}
