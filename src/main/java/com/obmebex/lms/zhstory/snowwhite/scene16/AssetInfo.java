/*
 * Declares this scene's asset list. Each entry gives a key, a kind (IMAGE, SPINE or SOUND) and a
 * resource path, and visual entries also give two position strings. The world looks several of
 * these keys up by name, such as "cloud", "door", "witch", "desk_f", "wall_spine" and
 * "sound_click_door". Renaming a key here needs the same change at those lookups.
 */
package com.obmebex.lms.zhstory.snowwhite.scene16;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Also returned as the game's name by SnowwhiteScene16Game.getGameName.
	 */
	public static String TYPE = "snowwhite.scene16";

    public AssetInfo() {
        // Entries stay in the order listed in the array. The one SOUND entry passes only key, kind
        // and path, with no position strings.
        this.data = (new JadeAssetInfo[]{
                new JadeAssetInfo("scene", "IMAGE", "/snowwhite/scene10/static.txt/scene", "230c", "157c"),
                new JadeAssetInfo("cloud", "SPINE", "/snowwhite/scene10/cloud.skel", "600c", "400c"),
                new JadeAssetInfo("tree", "SPINE", "/snowwhite/scene10/tree.skel", "600c", "400c"),
                new JadeAssetInfo("scene_wall", "IMAGE", "/snowwhite/scene10/scene_wall.png", "t600c", "400c"),
                new JadeAssetInfo("outside", "IMAGE", "/snowwhite/scene10/static.txt/outside", "925c", "418c"),
                new JadeAssetInfo("wall",  "IMAGE",  "/snowwhite/scene10/static.txt/wall",  "1035c", "400c"),
                new JadeAssetInfo("desk_b", "IMAGE", "/snowwhite/scene10/static.txt/desk_b", "162c", "437c"),
                new JadeAssetInfo("carpet", "IMAGE", "/snowwhite/scene10/static.txt/carpet", "783c", "719c"),
                new JadeAssetInfo("witch",  "SPINE",  "/snowwhite/scene10/witch.skel", "600c", "400c"),
                new JadeAssetInfo("door", "SPINE", "/snowwhite/scene10/door.skel", "600c", "400c"),
                new JadeAssetInfo("wall_spine", "SPINE", "/snowwhite/scene10/wall.skel", "600c", "400c"),
                new JadeAssetInfo("desk_f", "IMAGE", "/snowwhite/scene10/static.txt/desk_f", "1167c", "602c"),
                new JadeAssetInfo("snow", "SPINE",  "/snowwhite/shared/snow.skel", "600c", "400c"),
                new JadeAssetInfo("sound_click_door", "SOUND", "/effect/click_door.mp3"),
        });
    }
}
