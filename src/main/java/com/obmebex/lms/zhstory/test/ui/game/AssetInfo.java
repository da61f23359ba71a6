/*
 * Declares the assets for the test.ui.game chapter: a scene image and a circle image, under the
 * keys "scene" and "circle" that the world later looks up.
 */
package com.obmebex.lms.zhstory.test.ui.game;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 设定文件
 * 
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * getGameName in TestUiGameGame returns this value.
     */
    public static String TYPE = "test.ui.game";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("circle", "IMAGE", "circle.png", "", ""),
        };
    }

}
