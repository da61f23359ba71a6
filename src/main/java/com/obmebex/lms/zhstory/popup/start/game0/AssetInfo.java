/*
 * Asset table for the "popup.start.game0" popup: a background image, a foreground skeleton and the
 * image card and text card skeletons, each at "600c", "400c".
 */
package com.obmebex.lms.zhstory.popup.start.game0;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * story的Asset信息，（jade，Spine，音效，字符串等），添加、删除或编辑Asset都在这里
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * PopupStartGame0Game reports this value as its game name.
     */
    public static String TYPE = "popup.start.game0";

    public AssetInfo() {
        super();
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

                new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),

                new JadeAssetInfo("imagecard", "SPINE", "imagecard.skel", "600c", "400c"),
                new JadeAssetInfo("textcard", "SPINE", "textcard.skel", "600c", "400c")
        };
    }

}
