/*
 * Declares game 7's asset list: a background image and Spine skeletons for the foreground, the
 * text panel, five draggable word cards, five image boards and a closing effect. The world fetches
 * entries such as text and effect by name. The skeleton file numbers match the idle animation
 * names the world builds: cards 6 to 10 and boards 1 to 5.
 */
package com.obmebex.lms.zhstory.popup.start.game7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * PopupStartGame7Game.getGameName returns this value as the game's name.
     */
    public static String TYPE = "popup.start.game7";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
                new JadeAssetInfo("text", "SPINE", "text_a.skel", "600c", "400c"),
                new JadeAssetInfo("card_a", "SPINE", "wordcard_6.skel", "-338.58", "-221.74"),
                new JadeAssetInfo("card_b", "SPINE", "wordcard_7.skel", "-164.44", "-221.76"),
                new JadeAssetInfo("card_c", "SPINE", "wordcard_8.skel", "3.87", "-220.29"),
                new JadeAssetInfo("card_d", "SPINE", "wordcard_9.skel", "173.96", "-216.73"),
                new JadeAssetInfo("card_e", "SPINE", "wordcard_g10.skel", "345.93", "-218.56"),
                new JadeAssetInfo("board_a", "SPINE", "imagecard_1.skel", "600c", "400c"),
                new JadeAssetInfo("board_b", "SPINE", "imagecard_2.skel", "600c", "400c"),
                new JadeAssetInfo("board_c", "SPINE", "imagecard_3.skel", "600c", "400c"),
                new JadeAssetInfo("board_d", "SPINE", "imagecard_4.skel", "600c", "400c"),
                new JadeAssetInfo("board_e", "SPINE", "imagecard_5.skel", "600c", "400c"),

                new JadeAssetInfo("effect", "SPINE", "moon_fx.skel", "600c", "400c"),

        };
    }
}
