/*
 * Lists the assets scene 9 loads. Each entry gives a name, a type (IMAGE or SPINE), a source path
 * and two position strings. The names are the keys FairytaskScene9World looks up, such as "cloud",
 * "scene9" and "spirit_1" to "spirit_3", plus the villager entries. The three spirit paths begin
 * with a slash and a shared folder, unlike the scene's own files.
 */
package com.obmebex.lms.zhstory.fairytask.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned by FairytaskScene9Game.getGameName as the scene's name.
     */
    public static String TYPE = "fairytask.scene9";

    public AssetInfo() {
        // Five villager entries are listed, matching NUM_VILLAGERS in the world.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("sky", "IMAGE", "static.txt/sky", "605c", "245c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("scene9", "SPINE", "fairytaskscene9.skel", "600c", "400c"),
                new JadeAssetInfo("window", "SPINE", "window.skel", "600c", "400c"),
                new JadeAssetInfo("spirit_1", "SPINE", "/fairytask/shared/spirit1.skel", "600c", "400c"),
                new JadeAssetInfo("spirit_3", "SPINE", "/fairytask/shared/spirit3.skel", "600c", "400c"),
                new JadeAssetInfo("spirit_2", "SPINE", "/fairytask/shared/spirit2.skel", "600c", "400c"),
                new JadeAssetInfo("flower", "IMAGE", "static.txt/flowers", "600c", "562c"),
                new JadeAssetInfo("villager_b", "SPINE", "villager_2.skel", "600c", "400c"),
                new JadeAssetInfo("villager_a", "SPINE", "villager_1.skel", "600c", "400c"),
                new JadeAssetInfo("villager_c", "SPINE", "villager_3.skel", "600c", "400c"),
                new JadeAssetInfo("villager_d", "SPINE", "villager_4.skel", "600c", "400c"),
                new JadeAssetInfo("villager_e", "SPINE", "villager_5.skel", "600c", "400c"),
        };
    }
}
