/*
 * Lists scene 12's assets: a background image, Spine skeletons taken from scene 4's and the shared
 * folders or from this scene's own files, and one sound effect; TYPE is returned as the game name.
 */
package com.obmebex.lms.zhstory.jackbean.scene12;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "jackbean.scene12";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
			
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "-150", "0"),
			
			// S12
			new JadeAssetInfo("cloud", "SPINE", "/jackbean/scene4/cloud.skel", "600c", "400c"),
			new JadeAssetInfo("tree", "SPINE", "/jackbean/scene4/tree.skel", "600c", "400c"),
			new JadeAssetInfo("house_a", "SPINE", "/jackbean/scene4/house_a.skel", "600c", "400c"),
			new JadeAssetInfo("shrub", "SPINE", "/jackbean/scene4/shrub.skel", "600c", "400c"),
			new JadeAssetInfo("vine", "SPINE", "scene12_vine.skel", "600c", "400c"),
			
			new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/jack_b.skel", "600c", "400c"),
			new JadeAssetInfo("axe", "SPINE", "scene12_axe.skel", "600c", "400c"),
			new JadeAssetInfo("giant", "SPINE", "sc12_giant.skel", "600c", "400c"),
			new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),

			new JadeAssetInfo("tree_fell_down", "SOUND", "/effect/tree_fell_down.mp3")
		};
	}
}
