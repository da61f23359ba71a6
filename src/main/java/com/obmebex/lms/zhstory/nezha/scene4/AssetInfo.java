/*
 * Lists the assets of scene 4 under the type "nezha.scene4", which NezhaScene4Game returns as its
 * game name. Each entry gives a name, a kind (SPINE or IMAGE), a file and two values ending in c.
 * Paths starting with / reuse files from the scene3a and shared folders.
 */
package com.obmebex.lms.zhstory.nezha.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "nezha.scene4";

    public AssetInfo() {
        data = new JadeAssetInfo[]{
            new JadeAssetInfo("shandian", "SPINE", "shandian.skel", "600c", "400c"),
            new JadeAssetInfo("sea", "SPINE", "sea.skel", "600c", "400c"),
            new JadeAssetInfo("scene", "IMAGE", "scene.png", "600c", "400c"),
            new JadeAssetInfo("yecha", "SPINE", "/nezha/scene3a/yecha.skel", "246c", "454c"),
            new JadeAssetInfo("1stz", "SPINE", "1stz.skel", "396c", "665c"),
            new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "848c", "663c"),
            new JadeAssetInfo("2stz", "SPINE", "2stz.skel", "751c", "660c"),
            new JadeAssetInfo("daoguang", "SPINE", "daoguang.skel", "678c", "329c"),
            new JadeAssetInfo("belt", "SPINE", "belt.skel", "600c", "673c"),
        };

    }

}
