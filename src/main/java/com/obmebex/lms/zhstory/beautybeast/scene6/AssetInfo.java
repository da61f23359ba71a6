/*
 * Lists the six assets of this scene: the scene image, the shared belle_horse skeleton, three
 * images taken from static.txt, and a cup skeleton; each entry has a lookup name, a kind, a path
 * and two position strings.
 */
package com.obmebex.lms.zhstory.beautybeast.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "beautybeast.scene6";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo( "scene", "IMAGE", "scene.jpg", "600c", "400c" ),
                new JadeAssetInfo("belle_horse", "SPINE", "/beautybeast/shared/belle_horse.skel", "543c", "323c"),
                new JadeAssetInfo("right", "IMAGE", "static.txt/right", "1138c", "684c"),
                new JadeAssetInfo("left", "IMAGE", "static.txt/left", "235c", "697c"),
                new JadeAssetInfo("middle", "IMAGE", "static.txt/middle", "572c", "730c"),
                new JadeAssetInfo("cup", "SPINE", "cup.skel", "0c", "0c")
        };
    }
}
