/*
 * Lists the scene-4 assets as name, type, file and two position strings. Most entries are Spine
 * skeletons beside a background image. "digging" and "digging_back" share one skeleton file.
 * "jack_a" points to a path starting with "/jackbean/shared/" rather than a bare filename.
 */
package com.obmebex.lms.zhstory.jackbean.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Returned by JackbeanScene4Game.getGameName as the game's name.
	 */
	public static String TYPE = "jackbean.scene4";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "-150", "0"),
			new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
			new JadeAssetInfo("tree", "SPINE", "tree.skel", "600c", "400c"),
			new JadeAssetInfo("house_a", "SPINE", "house_a.skel", "600c", "400c"),
			new JadeAssetInfo("shrub", "SPINE", "shrub.skel", "600c", "400c"),
			new JadeAssetInfo("digging", "SPINE", "digging.skel", "600c", "400c"),
			new JadeAssetInfo("digging_back", "SPINE", "digging.skel", "600c", "400c"),
			new JadeAssetInfo("watering", "SPINE", "watering.skel", "600c", "400c"),
			new JadeAssetInfo("magicbeans", "SPINE", "magicbeans.skel", "600c", "400c"),
			new JadeAssetInfo("growing", "SPINE", "growing.skel", "600c", "400c"),
			new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
		};
	}
}
