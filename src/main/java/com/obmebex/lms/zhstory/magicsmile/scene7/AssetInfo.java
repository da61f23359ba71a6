/*
 * Lists the animation assets for this scene under the TYPE key. The constructor fills the
 * inherited data array with ten entries, each giving an id, the SPINE kind, a json file and two
 * further values.
 */
package com.obmebex.lms.zhstory.magicsmile.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * The game class returns this as its game name, so changing it changes how the scene is named.
	 */
	static public String TYPE = "magicsmile.scene7";
	
	public AssetInfo(){
		// heart_a, heart_b and heart_c all load heart.json under separate ids and differ only in
		// the last two values.
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("sky_change", "SPINE", "sky_change.json", "600c", "400c"),
				new JadeAssetInfo("house_a", "SPINE", "house_a.json", "600c", "400c"),
				new JadeAssetInfo("pupil1", "SPINE", "pupil1.json", "600c", "400c"),
				new JadeAssetInfo("pupil2", "SPINE", "pupil2.json", "600c", "400c"),
				new JadeAssetInfo("pupil3", "SPINE", "pupil3.json", "600c", "400c"),
				new JadeAssetInfo("mom", "SPINE", "mom.json", "600c", "400c"),
				new JadeAssetInfo("boy", "SPINE", "boy.json", "600c", "400c"),
				new JadeAssetInfo("heart_a", "SPINE", "heart.json", "600c", "400c"),
				new JadeAssetInfo("heart_b", "SPINE", "heart.json", "800c", "500c"),
				new JadeAssetInfo("heart_c", "SPINE", "heart.json", "700c", "600c"),
		};
	}
}
