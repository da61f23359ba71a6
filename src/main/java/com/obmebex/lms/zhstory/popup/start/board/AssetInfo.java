/*
 * Lists every asset the "popup.start.board" popup loads: a background image, three Spine
 * skeletons, twelve named position points and one stamp sound.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * story的Asset信息，（jade，Spine，音效，字符串等），添加、删除或编辑Asset都在这里
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * PopupStartBoardGame returns this value as its game name.
     */
    public static String TYPE = "popup.start.board";

    public AssetInfo() {
        super();
        // Each entry gives a name, a type, a path and, where used, two coordinates; POSITION
        // entries have an empty path and the SOUND entry has no coordinates. The woodboard_a to
        // woodboard_l points form a 4 by 3 grid, with x values 307, 514, 721 and 928 (207 apart)
        // and y values 226, 425 and 624 (199 apart).
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("opening_blueboard", "SPINE", "opening_blueboard.skel", "600c", "400c"),
                new JadeAssetInfo("yangyang", "SPINE", "yuwen_yangyang.skel", "0", "400c"),

                new JadeAssetInfo("white_light", "POSITION", "", "188c", "107c"),
                new JadeAssetInfo("woodboard_a", "POSITION", "", "307c", "226c"),
                new JadeAssetInfo("woodboard_b", "POSITION", "", "514c", "226c"),
                new JadeAssetInfo("woodboard_c", "POSITION", "", "721c", "226c"),
                new JadeAssetInfo("woodboard_d", "POSITION", "", "928c", "226c"),
                new JadeAssetInfo("woodboard_e", "POSITION", "", "307c", "425c"),
                new JadeAssetInfo("woodboard_f", "POSITION", "", "514c", "425c"),
                new JadeAssetInfo("woodboard_g", "POSITION", "", "721c", "425c"),
                new JadeAssetInfo("woodboard_h", "POSITION", "", "928c", "425c"),
                new JadeAssetInfo("woodboard_i", "POSITION", "", "307c", "624c"),
                new JadeAssetInfo("woodboard_j", "POSITION", "", "514c", "624c"),
                new JadeAssetInfo("woodboard_k", "POSITION", "", "721c", "624c"),
                new JadeAssetInfo("woodboard_l", "POSITION", "", "928c", "624c"),

                new JadeAssetInfo("opening_curtain", "SPINE", "opening_curtain.skel", "600c", "400c"),

                new JadeAssetInfo("stamp", "SOUND", "/effect/stamp.mp3")
        };
    }

}
