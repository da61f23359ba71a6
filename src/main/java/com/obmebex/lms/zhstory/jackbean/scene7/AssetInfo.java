/*
 * Lists the assets for the scene named by TYPE. The constructor fills the inherited data array
 * with one JadeAssetInfo per image or Spine skeleton, and each entry gives a name, a kind, a file
 * path and two position strings. JackbeanScene7Game reports TYPE as its game name.
 */
package com.obmebex.lms.zhstory.jackbean.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Extends JadeAssetInfo, which is also the element type of data, so one type serves as both the
 * list holder and each entry.
 */
public class AssetInfo extends JadeAssetInfo {

	/**
	 * This field is not final, and JackbeanScene7Game.getGameName reads it on every call, so
	 * reassigning it changes the name that game reports.
	 */
	public static String TYPE = "jackbean.scene7";

	public AssetInfo () {
		// The parent constructor finishes before data is assigned below.
		super();

    // Replaces data with a new array of 29 entries. Every SPINE entry uses "600c" and "400c",
    // while the four IMAGE entries carry their own position values. Paths that start with
    // /jackbean/ name files in the shared or scene4 folders, and the rest are bare file names.
    this.data = new JadeAssetInfo[] {

    	// 背景
    	new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),
    	new JadeAssetInfo("s7_outside", "SPINE", "s7_outside.skel", "600c", "400c"),
    	new JadeAssetInfo("s1_jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_windowframe", "SPINE", "s7_windowframe.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_wall", "SPINE", "s7_wall.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_curtain", "SPINE", "s7_curtain.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_picture", "SPINE", "s7_picture.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_cabinet", "SPINE", "s7_cabinet.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_gold_a", "SPINE", "s7_gold_a.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_gold_b", "SPINE", "s7_jack_1.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_gold_c", "SPINE", "s7_gold_c.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_gold_d", "SPINE", "s7_gold_d.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_gold_e", "SPINE", "s7_gold_e.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_door_a", "SPINE", "s7_door_a.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_door_b", "SPINE", "s7_door_b.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_door_c", "SPINE", "s7_door_d.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_door_d", "SPINE", "s7_door_h.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_giant", "SPINE", "/jackbean/shared/s7_giant.skel", "600c", "400c"),
    	new JadeAssetInfo("s7_desk_gold", "SPINE", "s7_desk_gold.skel", "600c", "400c"),


    	new JadeAssetInfo("scene1", "IMAGE", "scene1.jpg", "-150", "0"),
    	new JadeAssetInfo("cloud", "SPINE", "/jackbean/scene4/cloud.skel", "600c", "400c"),
    	new JadeAssetInfo("tree", "SPINE", "/jackbean/scene4/tree.skel", "600c", "400c"),
    	new JadeAssetInfo("house_a", "SPINE", "/jackbean/scene4/house_a.skel", "600c", "400c"),

    	new JadeAssetInfo("shrub", "SPINE", "/jackbean/scene4/shrub.skel", "600c", "400c"),

    	new JadeAssetInfo("vine", "SPINE", "/jackbean/shared/s5_9_vine.skel", "600c", "400c"),
    	new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/jack_b.skel", "600c", "400c"),

    	new JadeAssetInfo("magicbean", "SPINE", "s3_magicbean.skel", "600c", "400c"),
    	new JadeAssetInfo("gold", "IMAGE", "", "200c", "700c"),
    	new JadeAssetInfo("jackbean5", "IMAGE", "", "597.64c", "543.12c")


    };

	}
}
