/*
 * Lists the assets the popup registers under TYPE: a scene image, Spine skeletons for the
 * foreground, the word panel and the flower effect, and six boards that share one text board
 * skeleton. The boards differ only in name and position, and their positions place them in two
 * rows of three.
 */
package com.obmebex.lms.zhstory.popup.start.game1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "popup.start.game1";
    public AssetInfo() {
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("yuwen_game2", "SPINE", "start_finish.skel", "600c", "400c"),
                new JadeAssetInfo("board_a", "SPINE", "textboard.json", "-313.31", "191.93"),
                new JadeAssetInfo("board_b", "SPINE", "textboard.json", "7.02", "192.31"),
                new JadeAssetInfo("board_c", "SPINE", "textboard.json", "322.42", "193.79"),

                new JadeAssetInfo("board_d", "SPINE", "textboard.json", "-313.61", "-87.29"),
                new JadeAssetInfo("board_e", "SPINE", "textboard.json", "8.51", "-88.01"),
                new JadeAssetInfo("board_f", "SPINE", "textboard.json", "320.46", "-90.84"),

                 new JadeAssetInfo("effect", "SPINE", "flower_fx.skel", "600c", "400c")
        };
    }
}
