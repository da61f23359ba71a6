/*
 * Lists every asset scene five loads, each tagged IMAGE, SPINE or POSITION, with a file path and
 * two placement strings. The world fetches the SPINE entries by their first string, such as
 * "sc5_curtain". Two skeletons come from paths under a shared folder rather than the scene's own
 * files.
 */
package com.obmebex.lms.zhstory.fairytask.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    // 游戏名
    public static String TYPE = "fairytask.scene5";

    {
        // Runs on every construction and replaces the inherited data array with this scene's
        // table.
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.png", "t-150", "0"),
                new JadeAssetInfo("sc5_outside", "SPINE", "sc5_outside.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_window", "SPINE", "sc5_window.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_curtain", "SPINE", "sc5_curtain.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_mom", "SPINE", "sc5_mom.skel", "600c", "400c"),
                new JadeAssetInfo("sc3_migirl", "SPINE", "/fairytask/shared/sc3_migirl.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_table", "SPINE", "sc5_table.skel", "600c", "400c"),

                new JadeAssetInfo("spirit2", "SPINE", "/fairytask/shared/spirit2.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_faucet", "SPINE", "sc5_faucet.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_game_girl", "SPINE", "sc5_game_girl.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_game_bluedesk", "SPINE", "sc5_game_bluedesk.skel", "600c", "400c"),

                new JadeAssetInfo("sc5_select_cup", "SPINE", "sc5_select_cup.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_select_toothbrush", "SPINE", "sc5_select_toothbrush.skel", "597.64c", "543.12c"),
                new JadeAssetInfo("sc5_display_cup", "SPINE", "sc5_display_cup.skel", "600c", "400c"),
                new JadeAssetInfo("sc5_display_toothbrush", "SPINE", "sc5_display_toothbrush.skel", "600c", "400c"),

                // 通用的偏移位置
                new JadeAssetInfo("offset_b", "POSITION", "", "!25", "0"),


        };
    }
}
