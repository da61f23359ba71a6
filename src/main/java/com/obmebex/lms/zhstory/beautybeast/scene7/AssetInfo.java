/*
 * Lists the seven assets of this scene, each with a lookup name, a kind, a path and two position
 * strings; dad, belle and beast reuse shared skeletons, while scene, candle, cage and cage_door
 * load files named without a folder.
 */
package com.obmebex.lms.zhstory.beautybeast.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "beautybeast.scene7";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t600c", "400c"),
                new JadeAssetInfo( "candle", "SPINE", "lz.skel", "1001c", "180c" ),
                new JadeAssetInfo( "cage", "SPINE", "cage.skel", "312c", "255c" ),
                new JadeAssetInfo( "dad", "SPINE", "/beautybeast/shared/dad.skel", "449c", "280c" ),
                new JadeAssetInfo( "cage_door", "SPINE", "s7.skel", "312c", "260c" ),
                new JadeAssetInfo( "belle", "SPINE", "/beautybeast/shared/belle.skel", "833c", "300c" ),
                new JadeAssetInfo( "beast", "SPINE", "/beautybeast/shared/beast.skel", "1123c", "490c" )
        };
    }
}
