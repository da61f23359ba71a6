/*
 * Lists the assets of the gift popup: a scene image packed in bg.png, desk and box images, a
 * display and a select image for each of paper, ribbon, card and bow, and the game_packagegifts
 * Spine animation, each given a name, type, atlas name and x, y position strings.
 */
package com.obmebex.lms.zhstory.popup.christmas.gift;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Popup identifier, returned by PopupChristmasGiftGame.getGameName.
     */
    public static String TYPE = "popup.christmas.gift";

    public AssetInfo() {
        // The _display and _select names here match the names PopupChristmasGiftWorld.init builds
        // from its choice list.
        data = new JadeAssetInfo[]{
                // 资源文件名 : JadeAssetType , 打包图集名, x, y
                new JadeAssetInfo("scene", "IMAGE", "bg.png", "t600c", "400c"),
                new JadeAssetInfo("desk", "IMAGE", "", "544c", "647.5c"),
                new JadeAssetInfo("box", "IMAGE", "", "401.5c", "583c"),

                // 显示位置
                new JadeAssetInfo("paper_display", "IMAGE", "", "410c", "570.5c"),
                new JadeAssetInfo("ribbon_display", "IMAGE", "", "386.5c", "522.7c"),
                new JadeAssetInfo("card_display", "IMAGE", "", "421.5c", "506.5c"),
                new JadeAssetInfo("bow_display", "IMAGE", "", "390.5c", "434c"),

                // 选择位置
                new JadeAssetInfo("paper_select", "IMAGE", "", "659.5c", "157.5c"),
                new JadeAssetInfo("ribbon_select", "IMAGE", "", "654.5c", "274c"),
                new JadeAssetInfo("card_select", "IMAGE", "", "652.5c", "180c"),
                new JadeAssetInfo("bow_select", "IMAGE", "", "644.5c", "213c"),

                new JadeAssetInfo("game_packagegifts", "SPINE", "", "600c", "400c"),

        };
    }
}
