/*
 * Lists scene 10's assets: a background image, belle, three wolf skeletons, the beast, and three
 * images whose paths share the static.txt prefix. The world reads "scene" as a texture for its
 * scrolling background and looks up "beast" and "belle" by key.
 */
package com.obmebex.lms.zhstory.beautybeast.scene10;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * BeautybeastScene10Game.getGameName returns this value as the game name.
     */
    public static String TYPE = "beautybeast.scene10";

    public AssetInfo() {
        //@formatter:off
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "979c", "336c"),
                new JadeAssetInfo("wolf1", "SPINE", "wolf_1.skel", "434c", "566c"),
                new JadeAssetInfo("wolf2", "SPINE", "wolf_2.skel", "24c", "571c"),
                new JadeAssetInfo("wolf3", "SPINE", "wolf_3.skel", "270c", "619c"),
                new JadeAssetInfo("beast", "SPINE", "/beautybeast/shared/beast.skel", "300c", "600c"),
                new JadeAssetInfo("left", "IMAGE", "static.txt/left", "235c", "647c"),
                new JadeAssetInfo("middle", "IMAGE", "static.txt/middle", "572c", "680c"),
                new JadeAssetInfo("right", "IMAGE", "static.txt/right", "1138c", "634c")
        };
        //@formatter:on
    }
}
