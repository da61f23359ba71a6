/*
 * Declares the assets of the first beautybeast scene as a JadeAssetInfo table. Each entry holds a
 * key, an asset type, a path and two coordinate strings, and paths under /beautybeast/shared are
 * shared with other scenes.
 */
package com.obmebex.lms.zhstory.beautybeast.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * BeautybeastScene1Game.getGameName returns this value as the game's name.
     */
    public static String TYPE = "beautybeast.scene1";

    public AssetInfo() {
        //@formatter:off
        data = new JadeAssetInfo[] {
                new JadeAssetInfo("s1", "SPINE", "s1_background.skel", "600c", "400c"),
                new JadeAssetInfo("dad", "SPINE", "/beautybeast/shared/dad.skel", "444c", "384c"),
                new JadeAssetInfo("horse", "SPINE", "/beautybeast/shared/horse.skel", "444c", "384c"),
                new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "600c", "400c"),
                new JadeAssetInfo("grass", "SPINE", "s1_front.skel", "600c", "400c")

        };
        //@formatter:on
    }
}
