package com.obmebex.lms.zhstory.magicdrawboard.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * The game name returned by MagicdrawboardScene5Game.getGameName, so both must change
	 * together.
	 */
	public static String TYPE = "magicdrawboard.scene5";

	public AssetInfo() {
		// The three key entries use plain numbers relative to a bottom-left origin; setUpEntities
		// adds 600 to x and subtracts y from 400 to match the "600c"/"400c" entries, e.g.
		// heart_key 353,-295 becomes 953,695.
		data = new JadeAssetInfo[] { 
				new JadeAssetInfo("scene", 		"IMAGE", 		"scene.jpg", 							"600c", 	"400c"),
				new JadeAssetInfo("boy", 		"SPINE", 		"/magicdrawboard/shared/boy.skel", 		"600c", 	"400c"),
				new JadeAssetInfo("door_a", 	"SPINE", 		"/magicdrawboard/shared/door_a.skel", 	"600c", 	"400c"),
				new JadeAssetInfo("wall_a", 	"SPINE", 		"/magicdrawboard/shared/wall_a.skel", 	"600c", 	"400c"),
				new JadeAssetInfo("guards", 	"SPINE", 		"/magicdrawboard/shared/guards.skel", 	"600c", 	"400c"),
				new JadeAssetInfo("function_a", 	"SPINE", 	"functions_a.skel", 					"600c", 	"400c"),
				new JadeAssetInfo("function_b", 	"SPINE", 	"function_b.skel", 						"600c", 	"400c"),
				new JadeAssetInfo("function_c", 	"SPINE", 	"function_c.skel", 						"600c", 	"400c"),
				new JadeAssetInfo("heart_key", 	"SPINE", 	"heart_key.skel", 	"353", 	"-295"),
				new JadeAssetInfo("oval_key",	"SPINE", 	"oval_key.skel", 	"95", 	"-311"),
				new JadeAssetInfo("star_key", 	"SPINE", 	"star_key.skel", 	"-123", 	"-245"),

				new JadeAssetInfo("sound_wrong", 		"SOUND", 		"/effect/wrong_s.mp3"), };
	}
}
