/*
 * Lists the assets scene 17 loads and gives the scene its type name, which JackbeanScene17Game
 * returns from getGameName. The table holds one IMAGE entry and twelve SPINE entries.
 * JackbeanScene17World looks entities up by the first-column key, not by file name.
 */
package com.obmebex.lms.zhstory.jackbean.scene17;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Scene key returned by JackbeanScene17Game.getGameName.
     */
    public static String TYPE = "jackbean.scene17";

    public AssetInfo () {
        // Paths starting with "/" point into the shared jackbean folder, while the others are
        // relative. A key can differ from its file: s6_vine_rattan loads vine_rattan.skel and
        // jack_a loads s1_jack_a.skel.
        JadeAssetInfo[] tempData = {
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
                new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c")
        };

        // Replaces the inherited data field with the table built above.
        data = tempData;
    }
}
