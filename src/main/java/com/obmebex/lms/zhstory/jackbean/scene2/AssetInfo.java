/*
 * Lists the assets scene 2 loads and gives the scene its type name, which JackbeanScene2Game
 * returns. The table has one IMAGE, twelve SPINE and one SOUND entry.
 */
package com.obmebex.lms.zhstory.jackbean.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene key returned by JackbeanScene2Game.getGameName.
     */
    public static String TYPE = "jackbean.scene2";

    public AssetInfo() {
        // Unlike the SPINE entries, the scene image uses "t-150" and "0". The sound entry takes
        // only key, type and path. Key map loads s2_map.skel, and cattle_a and jack_a come from
        // the shared folder.
        JadeAssetInfo[] tempData = {
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),
            new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
            new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
            new JadeAssetInfo("flower_shrub", "SPINE", "flower_shrub.skel", "600c", "400c"),
            new JadeAssetInfo("fence_a", "SPINE", "fence_a.skel", "600c", "400c"),
            new JadeAssetInfo("cattle_a", "SPINE", "/jackbean/shared/cattle_a.skel", "600c", "400c"),
            new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
            new JadeAssetInfo("select_bucket", "SPINE", "select_bucket.skel", "600c", "400c"),
            new JadeAssetInfo("display_bucket", "SPINE", "display_bucket.skel", "600c", "400c"),
            new JadeAssetInfo("display_brush", "SPINE", "display_brush.skel", "600c", "400c"),
            new JadeAssetInfo("flower", "SPINE", "flower.skel", "600c", "400c"),
            new JadeAssetInfo("butterfly_a", "SPINE", "butterfly_a.skel", "600c", "400c"),
            new JadeAssetInfo("map", "SPINE", "s2_map.skel", "600c", "400c"),

            new JadeAssetInfo("sound_wrong", "SOUND", "/effect/wrong_s.mp3"),
        };

        // Replaces the inherited data field with the table built above.
        data = tempData;
    }
}
