/*
 * Declares the assets for this Snow White scene as eighteen JadeAssetInfo entries in data: one
 * background image, sixteen Spine skeletons and one sound. Each entry gives a key, a kind and a
 * file path, and every image and skeleton entry adds two strings ending in c. Some paths begin
 * with /snowwhite/shared/ or /effect/ and the rest are bare file names. TYPE names the scene and
 * is returned by the game class as its name.
 */
package com.obmebex.lms.zhstory.snowwhite.scene20;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Read by SnowwhiteScene20Game.getGameName; it is static but not final, so any code may
     * reassign it.
     */
    static public String TYPE = "snowwhite.scene20";

    {data = new JadeAssetInfo[]{new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
                new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
                new JadeAssetInfo("grass_b", "SPINE", "s11.skel", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
                new JadeAssetInfo("carriage", "SPINE", "carriage.skel", "600c", "400c"),
                new JadeAssetInfo("dwarf_yellow_2", "SPINE", "/snowwhite/shared/dwarf_yellow_2.skel", "189c", "479c"),
                new JadeAssetInfo("dwarf_blue", "SPINE", "/snowwhite/shared/dwarf_blue.skel", "21c", "555c"),
                new JadeAssetInfo("dwarf_pink", "SPINE", "/snowwhite/shared/dwarf_pink.skel", "598c", "498c"),
                new JadeAssetInfo("princess", "SPINE", "s11_game.skel", "600c", "400c"),
                new JadeAssetInfo("bodyguard", "SPINE", "bodyguard.skel", "600c", "400c"),
                new JadeAssetInfo("bodyguard1", "SPINE", "sc.skel", "700c", "400c"),
                new JadeAssetInfo("prince", "SPINE", "/snowwhite/shared/prince.skel", "600c", "400c"),
                new JadeAssetInfo("grass_f", "SPINE", "grass_f.skel", "600c", "400c"),
                new JadeAssetInfo("dwarf_red", "SPINE", "/snowwhite/shared/dwarf_red.skel", "165c", "703c"),
                new JadeAssetInfo("dwarf_purple", "SPINE", "/snowwhite/shared/dwarf_purple.skel", "939c", "789c"),
                new JadeAssetInfo("dwarf_yellow_1", "SPINE", "/snowwhite/shared/dwarf_yellow_1.skel", "408c", "789c"),
                new JadeAssetInfo("dwarf_orange", "SPINE", "/snowwhite/shared/dwarf_orange.skel", "1160c", "719c"),
                new JadeAssetInfo("glass_broken","SOUND","/effect/glass_broken.mp3")
        };
    }

    /**
     * The instance initializer that fills data runs after super() returns, so any value the
     * JadeAssetInfo constructor gives data is replaced by the list above.
     */
    public AssetInfo() {
        super();
    }

}
