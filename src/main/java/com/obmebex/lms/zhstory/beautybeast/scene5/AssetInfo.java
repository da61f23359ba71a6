/*
 * Lists the five skeleton assets this scene loads, each with a lookup name, the SPINE kind, a path
 * and two position strings; the background and grass reuse scene1 files, and belle, horse and
 * belle_horse come from the shared folder.
 */
package com.obmebex.lms.zhstory.beautybeast.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "beautybeast.scene5";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("s1", "SPINE", "/beautybeast/scene1/s1_background.skel", "600c", "400c"),
                new JadeAssetInfo("belle_horse", "SPINE", "/beautybeast/shared/belle_horse.skel", "543c", "383c"),
                new JadeAssetInfo("horse", "SPINE", "/beautybeast/shared/horse.skel", "548c", "413c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "597c", "357c"),
                new JadeAssetInfo("grass", "SPINE", "/beautybeast/scene1/s1_front.skel", "600c", "400c"),
        };
    }
}
