/*
 * Lists scene 15's assets: a background image and Spine skeletons for the cloud, the s15 skeleton
 * (15.skel), the flower and the characters. Each entry has a key, kind, path and two placement
 * values.
 */
package com.obmebex.lms.zhstory.beautybeast.scene15;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public AssetInfo() {
        // Only dad and belle load from /beautybeast/shared/. Scene 13 instead loads dad.skel from
        // its own folder.
        this.data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("s15", "SPINE", "15.skel", "600c", "400c"),
                new JadeAssetInfo("a_uncle", "SPINE", "a_uncle.skel", "216c", "685c"),
                new JadeAssetInfo("b_uncle", "SPINE", "b_uncle.skel", "43c", "680c"),
                new JadeAssetInfo("dad", "SPINE", "/beautybeast/shared/dad.skel", "385c", "459c"),
                new JadeAssetInfo("mom", "SPINE", "mom.skel", "1000c", "686c"),
                new JadeAssetInfo("boy", "SPINE", "boy.skel", "1175c", "692c"),
                new JadeAssetInfo("prince", "SPINE", "prince.skel", "833c", "734c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "910c", "490c"),
                new JadeAssetInfo("flower", "SPINE", "flower.skel", "600c", "400c")
        };
    }

    /**
     * Returned by BeautybeastScene15Game.getGameName.
     */
    public static String TYPE = "beautybeast.scene15"; // 资源类型
}
