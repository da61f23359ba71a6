/*
 * Declares the home screen's assets for the Jade loader: a background image, a looping leaf Spine,
 * six POSITION anchors for story icons, the words button, a construction image, a shared atlas and
 * Spine, and complaint and contact images. UiHomeGame reports TYPE as its name.
 */
package com.obmebex.lms.zhstory.ui.home;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * UiHomeGame.getGameName returns this, which ties the game to this asset list.
     */
    public static String TYPE = "ui.home";

    public AssetInfo() {
        // UiHomeWorld looks entries up by name: leaf, words, construction, complaint, contact, and
        // the position anchors by index.
        data = new JadeAssetInfo[]{

                // 背景图
                new JadeAssetInfo("scene", "IMAGE", "bg.jpg", "600c", "400c"),
                new JadeAssetInfo("leaf", "SPINE", "yuwen_leaf.skel", "600c", "400c"),

                // 按钮列表
                new JadeAssetInfo("position_a", "POSITION", "", "233c", "286c"), new JadeAssetInfo("position_b", "POSITION", "", "593c", "275.5c"),
                new JadeAssetInfo("position_c", "POSITION", "", "955.5c", "280c"),
                new JadeAssetInfo("position_d", "POSITION", "", "233c", "593c"), new JadeAssetInfo("position_e", "POSITION", "", "593c", "593c"),
                new JadeAssetInfo("position_f", "POSITION", "", "955.5c", "593c"),

                // 汉字面板
                new JadeAssetInfo("words", "BUTTON", "static.txt/words", "1029c", "10"),

                // 正在制作中
                new JadeAssetInfo("construction", "IMAGE", "", "233c", "602.5c"),

                // 基础配置
                new JadeAssetInfo("core", "ATLAS", "core/ui/base/locale.txt"),
                new JadeAssetInfo("home_apps", "SPINE", "//core/ui/homeapps/wings.skel"),
                new JadeAssetInfo("complaint", "IMAGE", "complaint.png", "", ""), new JadeAssetInfo("contact", "IMAGE", "contact.png", "", "")

        };
    }
}
