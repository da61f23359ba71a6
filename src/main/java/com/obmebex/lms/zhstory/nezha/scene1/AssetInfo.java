/*
 * Declares the scene's assets: two images and four Spine skeletons, each with a name, type, path
 * and two position strings. Dad and nezha load from the shared folder.
 */
package com.obmebex.lms.zhstory.nezha.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo{
    /**
     * NezhaScene1Game returns this as its game name, and every ItemInfo entry uses it as its first
     * value.
     */
    public static String TYPE = "nezha.scene1";
    public AssetInfo(){
        data = new JadeAssetInfo[]{
                //主界面元素
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t600c", "400c"),
                new JadeAssetInfo("mom", "SPINE", "mom.skel", "600c", "400c"),
                new JadeAssetInfo("bed", "IMAGE", "static.txt/bed", "600c", "303c"),
                new JadeAssetInfo("dad", "SPINE", "/nezha/shared/dad.skel", "293c", "730c"),
                new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "685c", "723c"),
                new JadeAssetInfo("egg", "SPINE", "egg.skel", "685c", "604c"),

        };
    }
}
