/*
 * Declares the asset manifest for scene 11 as a fixed array of entries. Each entry gives a name, a
 * kind (IMAGE or SPINE), a resource path and two position strings. The world looks entries up by
 * name, so these names link this list to SnowwhiteScene11World. Most paths point into the scene10
 * and shared folders.
 */
package com.obmebex.lms.zhstory.snowwhite.scene11;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /**
     * Returned by SnowwhiteScene11Game.getGameName, so the game and this manifest share one key.
     */
    public static String TYPE = "snowwhite.scene11";

    public AssetInfo() {
        // The world fetches "cloud", "tree", "door", "snow", every dwarf_* name and "item" through
        // getEntity2. Renaming one of them here needs the same change there.
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene10/static.txt/scene2", "230c", "157c"),

            new JadeAssetInfo("cloud", "SPINE", "/snowwhite/scene10/cloud.skel", "600c", "400c"),
            new JadeAssetInfo("tree", "SPINE", "/snowwhite/scene10/tree.skel", "600c", "400c"),
            new JadeAssetInfo("scene_wall", "IMAGE", "/snowwhite/scene10/scene_wall.png", "t600c", "400c"),

            new JadeAssetInfo("outside", "IMAGE", "/snowwhite/scene10/static.txt/outside", "925c", "418c"),
            new JadeAssetInfo("wall", "IMAGE", "/snowwhite/scene10/static.txt/wall", "1035c", "400c"),
            new JadeAssetInfo("desk_b", "IMAGE", "/snowwhite/scene10/static.txt/desk_b", "162c", "437c"),
            new JadeAssetInfo("carpet", "IMAGE", "/snowwhite/scene10/static.txt/carpet", "783c", "719c"),
            new JadeAssetInfo("door", "SPINE", "/snowwhite/scene10/door.skel", "600c", "400c"),
            new JadeAssetInfo("wall", "SPINE", "/snowwhite/scene10/wall.skel", "600c", "400c"),
            new JadeAssetInfo("desk_f", "IMAGE", "/snowwhite/scene10/static.txt/desk_f", "1167c", "602c"),

            new JadeAssetInfo("dwarf_yellow_2", "SPINE", "/snowwhite/shared/dwarf_yellow_2.skel", "113c", "737c"),
            new JadeAssetInfo("dwarf_pink", "SPINE", "/snowwhite/shared/dwarf_pink.skel", "0c", "789c"),
            new JadeAssetInfo("dwarf_red", "SPINE", "/snowwhite/shared/dwarf_red.skel", "354c", "705c"),
            new JadeAssetInfo("dwarf_purple", "SPINE", "/snowwhite/shared/dwarf_purple.skel", "578c", "681c"),
            new JadeAssetInfo("dwarf_yellow_1", "SPINE", "/snowwhite/shared/dwarf_yellow_1.skel", "882c", "703c"),
            new JadeAssetInfo("dwarf_orange", "SPINE", "/snowwhite/shared/dwarf_orange.skel", "750c", "748c"),
            new JadeAssetInfo("dwarf_blue", "SPINE", "/snowwhite/shared/dwarf_blue.skel", "977c", "774c"),
            new JadeAssetInfo("snow", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c"),

            new JadeAssetInfo("item", "IMAGE", "/popup/scratch/snowwhite9.png", "572.84c", "402.73c")
        };

    }

}
