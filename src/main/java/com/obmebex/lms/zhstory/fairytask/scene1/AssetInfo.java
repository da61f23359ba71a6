/*
 * Declares the asset list for scene 1 of the fairy task under the type name fairytask.scene1,
 * which FairytaskScene1Game returns as its game name. Each entry gives a key, a kind (IMAGE, SPINE
 * or POSITION), a file path and two placement strings.
 */
package com.obmebex.lms.zhstory.fairytask.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Also returned by FairytaskScene1Game.getGameName as the game's name.
     */
    public static String TYPE = "fairytask.scene1";

    public AssetInfo() {
        super();

        // The three spirit entries use paths under /fairytask/shared/, while every other file
        // entry is a bare file name. The three POSITION entries have no file, and their first
        // value is built by string concatenation, so "!" + -318 gives "!-318", and likewise "!25"
        // and "!375".
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("sc1_cloud", "SPINE", "sc1_cloud.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_bird", "SPINE", "sc1_bird.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_tree_a", "SPINE", "sc1_tree_a.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_tree_b", "SPINE", "sc1_tree_b.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_castle", "SPINE", "sc1_castle.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_shrub_a", "SPINE", "sc1_shrub_a.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_shrub_b", "SPINE", "sc1_shrub_b.skel", "600c", "400c"),
                new JadeAssetInfo("spirit1", "SPINE", "/fairytask/shared/spirit1.skel", "600c", "400c"),
                new JadeAssetInfo("spirit2", "SPINE", "/fairytask/shared/spirit2.skel", "600c", "400c"),
                new JadeAssetInfo("spirit3", "SPINE", "/fairytask/shared/spirit3.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_shrub_c", "SPINE", "sc1_shrub_c.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_shrub_d", "SPINE", "sc1_shrub_d.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_desk", "SPINE", "sc1_desk.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_gem", "SPINE", "sc1_gem.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_bottle_a1", "SPINE", "sc1_bottle_a1.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_bottle_a2", "SPINE", "sc1_bottle_a2.skel", "600c", "400c"),
                new JadeAssetInfo("sc1_bottle_a3", "SPINE", "sc1_bottle_a3.skel", "600c", "400c"),

                new JadeAssetInfo("offset_a", "POSITION", "", "!" + -318, "0"),
                new JadeAssetInfo("offset_b", "POSITION", "", "!" + 25, "0"),
                new JadeAssetInfo("offset_c", "POSITION", "", "!" + 375, "0")
        };
    }

}
