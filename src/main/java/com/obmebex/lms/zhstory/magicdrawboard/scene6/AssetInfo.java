/*
 * Declares the asset table for scene 6 of the drawing-board story: one background image, Spine
 * skeletons for characters, board parts, portraits and colour boxes, and two sound effects. The
 * constructor fills the inherited data array with JadeAssetInfo entries, each giving a lookup key,
 * an asset kind, a file path and, for most entries, two more string arguments.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Scene name that MagicdrawboardScene6Game.getGameName returns; scene 7 has its own
     * AssetInfo.TYPE with a different value.
     */
    public static String TYPE = "magicdrawboard.scene6";

    /**
     * background_a and drawboard_b point at the same drawboard_b.skel under two keys. portrait_d
     * is the only Spine entry read from a .json file instead of a .skel file. guards and boy come
     * from the /magicdrawboard/shared folder, which scene 7 also loads its farmers from.
     */
    public AssetInfo() {
        data = new JadeAssetInfo[]{

                // 背景
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),

                new JadeAssetInfo("guards", "SPINE", "/magicdrawboard/shared/guards.skel", "600c", "400c"),
                new JadeAssetInfo("king", "SPINE", "king.skel", "600c", "400c"),
                new JadeAssetInfo("kingpicture", "SPINE", "kingpicture.skel", "600c", "400c"),
                new JadeAssetInfo("prince", "SPINE", "prince.skel", "600c", "400c"),
                new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/shared/boy.skel", "600c", "400c"),

                // 按钮底板
                new JadeAssetInfo("background_a", "SPINE", "drawboard_b.skel", "600c", "400c"),
                new JadeAssetInfo("portrait_c", "SPINE", "skin_colour.skel", "600c", "400c"),
                new JadeAssetInfo("portrait_d", "SPINE", "red.json", "600c", "400c"),
                new JadeAssetInfo("portrait_b", "SPINE", "pinkgreen.skel", "600c", "400c"),
                new JadeAssetInfo("portrait_a", "SPINE", "eplant.skel", "600c", "400c"),
                new JadeAssetInfo("portrait_e", "SPINE", "yellow.skel", "600c", "400c"),
                new JadeAssetInfo("drawboard_b", "SPINE", "drawboard_b.skel", "600c", "400c"),
                new JadeAssetInfo("background_b", "SPINE", "desk_a.skel", "600c", "400c"),
                new JadeAssetInfo("background_c", "SPINE", "palette_a.skel", "600c", "400c"),
                new JadeAssetInfo("button_a", "SPINE", "blue_box.skel", "600c", "400c"),
                new JadeAssetInfo("button_b", "SPINE", "green_box.skel", "600c", "400c"),
                new JadeAssetInfo("button_d", "SPINE", "red_box.skel", "600c", "400c"),
                new JadeAssetInfo("button_c", "SPINE", "orange_box.skel", "600c", "400c"),
                new JadeAssetInfo("button_e", "SPINE", "yellow_box.skel", "600c", "400c"),

                //音频
                new JadeAssetInfo("sound_correct", "SOUND", "/effect/correct_4.mp3"),
                new JadeAssetInfo("wrong_s", "SOUND", "/effect/wrong_s.mp3", "", "" ),
        };
    }
}
