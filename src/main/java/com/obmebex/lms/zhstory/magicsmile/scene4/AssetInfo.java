/*
 * Declares the Spine animation assets of the scene 4 story. The constructor fills the inherited
 * data array with one JadeAssetInfo per entry, and each entry gives a key, the SPINE type, a JSON
 * file and two further strings.
 */
package com.obmebex.lms.zhstory.magicsmile.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * The scene name, which MagicsmileScene4Game.getGameName returns.
	 */
	public static String TYPE = "magicsmile.scene4";

	/**
	* 构建资源数据。
	*/
	public AssetInfo() {
		// Most entries pass 600c and 400c, while towel_a, soap_a and cloth_a pass signed decimals.
		// The key pipes_a points to pipes_a1.json.
		data = new JadeAssetInfo[] {
			// 动画 - animation
			new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
			new JadeAssetInfo("inside_a", "SPINE", "inside_a.json", "600c", "400c"),
			new JadeAssetInfo("rain_fx", "SPINE", "rain_fx.json", "600c", "400c"),
			new JadeAssetInfo("grandpa", "SPINE", "grandpa.json", "600c", "400c"),
			new JadeAssetInfo("wall", "SPINE", "wall.json", "600c", "400c"),
			new JadeAssetInfo("dog_a", "SPINE", "dog_a.json", "600c", "400c"),
			new JadeAssetInfo("moto_courier", "SPINE", "moto_courier.json", "600c", "400c"),
			new JadeAssetInfo("heart", "SPINE", "heart.json", "600c", "400c"),
			new JadeAssetInfo("towel_a", "SPINE", "towel_a.json", "-265.05", "-330.75"),
			new JadeAssetInfo("soapbox_a", "SPINE", "soapbox_a.json", "600c", "400c"),
			new JadeAssetInfo("soap_a", "SPINE", "soap_a.json", "-30.45", "-321.02"),
			new JadeAssetInfo("pipes_a", "SPINE", "pipes_a1.json", "600c", "400c"),
			new JadeAssetInfo("cloth_a", "SPINE", "cloth_a.json", "332.76", "-293.51"),
			new JadeAssetInfo("rain", "SPINE", "rain.json", "600c", "400c"),
		};
	}

}
