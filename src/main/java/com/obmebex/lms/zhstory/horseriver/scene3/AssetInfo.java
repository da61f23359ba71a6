/*
 * Lists the spine assets that scene 3 loads, under the key TYPE, which HorseriverScene3Game also
 * returns as its game name.
 */
package com.obmebex.lms.zhstory.horseriver.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo
{
    /**
     * Shared with getGameName, so the game and its asset list use one key.
     */
    public static String TYPE = "horseriver.scene3";

    /**
     * Twelve spine entries, all with the same two size arguments. HorseriverScene3World looks up
     * cloud, tree, horse_baby and the three obstacles through getEntity, and tree_a to tree_f
     * through getSpine in spawnTree.
     */
    public AssetInfo()
    {
        // @formatter:off
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("cloud", "SPINE", "cloud.json", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.json", "600c", "400c"),
                new JadeAssetInfo("tree_a", "SPINE", "tree_a.json", "600c", "400c"),
                new JadeAssetInfo("tree_b", "SPINE", "tree_b.json", "600c", "400c"),
                new JadeAssetInfo("tree_c", "SPINE", "tree_c.json", "600c", "400c"),
                new JadeAssetInfo("tree_d", "SPINE", "tree_d.json", "600c", "400c"),
                new JadeAssetInfo("tree_e", "SPINE", "tree_e.json", "600c", "400c"),
                new JadeAssetInfo("tree_f", "SPINE", "tree_f.json", "600c", "400c"),
                new JadeAssetInfo("fence_a", "SPINE", "fence_a.json", "600c", "400c"),
                new JadeAssetInfo("flower_a", "SPINE", "flower_a.json", "600c", "400c"),
                new JadeAssetInfo("haystack_a", "SPINE", "haystack_a.json", "600c", "400c"),
                new JadeAssetInfo("horse_baby", "SPINE", "horse_baby.json", "600c", "400c") };
        // @formatter:on
    }
}
