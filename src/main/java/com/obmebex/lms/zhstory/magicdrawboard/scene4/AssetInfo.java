/*
 * Declares the asset list for the scene under TYPE: one background image per scene plus Spine
 * skeletons for each character and prop. The world fetches entities by these first-field names,
 * such as king, scene2 and door_a, so renaming an entry here breaks the matching getEntity call.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	
	/**
	 * Returned by the game's getGameName, which ties this list to that game.
	 */
	public static String TYPE = "magicdrawboard.scene4";

	public AssetInfo() {
		// File names come in three forms: bare, an absolute shared path, and one with a bracketed
		// prefix.
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("scene1", "IMAGE", "scene1.jpg", "600c", "400c"),			
			new JadeAssetInfo("chair_a", "SPINE", "chair_a.skel","600c","400c"),			
			new JadeAssetInfo("king", "SPINE", "king.skel","600c","400c"),
			new JadeAssetInfo("courtpainter", "SPINE", "courtpainter.skel","600c","400c"),
			new JadeAssetInfo("rock", "SPINE", "rock.skel","600c","400c"),			
			new JadeAssetInfo("scene2", "IMAGE", "scene2.jpg","600c","400c"),
			new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/shared/boy.skel", "600c", "400c"),
			new JadeAssetInfo("door_a","SPINE","/magicdrawboard/shared/door_a.skel","600c","400c"),
			new JadeAssetInfo("wall_a","SPINE","/magicdrawboard/shared/wall_a.skel","600c","400c"),
			new JadeAssetInfo("guards","SPINE","/magicdrawboard/shared/guards.skel","600c","400c"),
			new JadeAssetInfo("scene_conversion","SPINE","[spine]/scene_conversion.skel","600c","400c"),
			
		};
	}
}
