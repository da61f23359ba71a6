/*
 * Declares the scene's assets: one background image and four Spine skeletons, three of them from a
 * shared folder. The world looks each one up by its first string, such as "fg" or "wolf_a".
 */
package com.obmebex.lms.zhstory.threepig.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	/**
	 * The game returns this as its game name.
	 */
	public static String TYPE = "threepig.scene9";

	public AssetInfo() {
		data = new JadeAssetInfo[] { 
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "", ""),
			new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
			
			new JadeAssetInfo("wolf_a", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),
			new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s1_child1.skel", "600c", "400c"),
			new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s1_child2.skel", "600c", "400c"),
			
		};
	}
}
