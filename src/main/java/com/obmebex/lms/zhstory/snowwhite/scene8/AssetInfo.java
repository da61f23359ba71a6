/*
 * Lists the assets for scene 8, each with a key, a type, a path and two more strings. They are a
 * background image, a window skeleton, single images from paths under static.txt (water tank,
 * desk, chair, sandwiches and six select_ images), and the princess on the same shared snow
 * skeleton as scene 7. The list also holds seven dwarf skeletons from the shared folder and an
 * s7_game skeleton. Unlike scene 7, the two trailing strings vary from entry to entry.
 */
package com.obmebex.lms.zhstory.snowwhite.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Fills the data array inherited from JadeAssetInfo with nested JadeAssetInfo entries, one per
 * asset.
 */
public class AssetInfo extends JadeAssetInfo {

    /**
     * Public, static and not final; SnowwhiteScene8Game.getGameName returns it, and it matches the
     * scene8 package name.
     */
    public static String TYPE = "snowwhite.scene8";

    public AssetInfo() {
        // The seven sandwich_ keys, a to g, reuse one static.txt/sandwich image with seven
        // different string pairs. The six select_ keys all share 578c, 158c while naming different
        // images.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),// scene image,
                // add spine animation here.
                new JadeAssetInfo("window", "SPINE", "window.skel", "600c",
                        "400c"),
                new JadeAssetInfo("water_tank", "IMAGE", "static.txt/water_tank", "571c",
                        "271c"),
                new JadeAssetInfo("princess", "SPINE", "/snowwhite/shared/snow.skel", "806c",
                        "371c"),
                new JadeAssetInfo("dwarf_purple", "SPINE", "/snowwhite/shared/dwarf_purple.skel", "1022c",
                        "744c"),
                new JadeAssetInfo("dwarf_yellow_1", "SPINE", "/snowwhite/shared/dwarf_yellow_1.skel", "1115c",
                        "756c"),
                new JadeAssetInfo("dwarf_orange", "SPINE", "/snowwhite/shared/dwarf_orange.skel", "930c",
                        "674c"),
                new JadeAssetInfo("dwarf_blue", "SPINE", "/snowwhite/shared/dwarf_blue.skel", "1097c",
                        "867c"),
                new JadeAssetInfo("dwarf_yellow_2", "SPINE", "/snowwhite/shared/dwarf_yellow_2.skel", "850c",
                        "714c"),
                new JadeAssetInfo("dwarf_pink", "SPINE", "/snowwhite/shared/dwarf_pink.skel", "408c",
                        "714c"),
                new JadeAssetInfo("dwarf_red", "SPINE", "/snowwhite/shared/dwarf_red.skel", "622c",
                        "682c"),
                new JadeAssetInfo("desk", "IMAGE", "static.txt/desk", "567c",
                        "618c"),
                new JadeAssetInfo("sandwich_a", "IMAGE", "static.txt/sandwich", "290c",
                        "589c"),
                new JadeAssetInfo("sandwich_b", "IMAGE", "static.txt/sandwich", "499c",
                        "589c"),
                new JadeAssetInfo("sandwich_c", "IMAGE", "static.txt/sandwich", "694c",
                        "589c"),
                new JadeAssetInfo("sandwich_d", "IMAGE", "static.txt/sandwich", "907c",
                        "670c"),
                new JadeAssetInfo("sandwich_e", "IMAGE", "static.txt/sandwich", "743c",
                        "753c"),
                new JadeAssetInfo("sandwich_f", "IMAGE", "static.txt/sandwich", "487c",
                        "762c"),
                new JadeAssetInfo("sandwich_g", "IMAGE", "static.txt/sandwich", "249c",
                        "752c"),
                new JadeAssetInfo("chair", "IMAGE", "static.txt/chair", "516c",
                        "774c"),
                new JadeAssetInfo("s7_game1","SPINE","s7_game.skel","600c","400c"),
                new JadeAssetInfo("select_a","IMAGE","static.txt/select_sandwich_a","578c","158c"),
                new JadeAssetInfo("select_b","IMAGE","static.txt/select_lettuce","578c","158c"),
                new JadeAssetInfo("select_c","IMAGE","static.txt/select_ham","578c","158c"),
                new JadeAssetInfo("select_d","IMAGE","static.txt/select_cheese","578c","158c"),
                new JadeAssetInfo("select_e","IMAGE","static.txt/select_ketchup","578c","158c"),
                new JadeAssetInfo("select_f","IMAGE","static.txt/select_sandwich_b","578c","158c"),

        };
    }

}
