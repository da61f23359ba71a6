/*
 * Declares the ten Spine animation assets of the scene 5 story in the inherited data array, each
 * as a key, the SPINE type, a JSON file and two more strings.
 */
package com.obmebex.lms.zhstory.magicsmile.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * The scene name, which MagicsmileScene5Game.getGameName returns.
	 */
	public static String TYPE = "magicsmile.scene5";

	/**
	* 构建资源数据。
	*/
	public AssetInfo() {
		// These keys are the names MagicsmileScene5World passes to getEntity2.
		data = new JadeAssetInfo[] {
			// 动画 - animation
			new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
			new JadeAssetInfo("tree", "SPINE", "tree.json", "600c", "400c"),
			new JadeAssetInfo("shrub_a", "SPINE", "shrub_a.json", "600c", "400c"),
			new JadeAssetInfo("trafficlight", "SPINE", "trafficlight.json", "600c", "400c"),
			new JadeAssetInfo("rain_fx", "SPINE", "rain_fx.json", "600c", "400c"),
			new JadeAssetInfo("coordinator", "SPINE", "coordinator.json", "600c", "400c"),
			new JadeAssetInfo("grandpa", "SPINE", "grandpa.json", "600c", "400c"),
			new JadeAssetInfo("dog_a", "SPINE", "dog_a.json", "600c", "400c"),
			new JadeAssetInfo("heart", "SPINE", "heart.json", "600c", "400c"),
			new JadeAssetInfo("rain", "SPINE", "rain.json", "600c", "400c"),
		};
	}

}
