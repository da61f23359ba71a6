/*
 * Declares witch scene three's assets under the type "witch.scene3": five Spine skeletons placed
 * with "600c" and "400c", and two images, each named by its own path, with "0" in both place
 * fields.
 */
package com.obmebex.lms.zhstory.witch.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "witch.scene3";

	public AssetInfo() {
		super();

		data = new JadeAssetInfo[]{
				new JadeAssetInfo("scene3", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("witch", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("stone", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("spoon", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("pocket", "SPINE", "", "600c", "400c"),
				// the two stone pictures the world takes by these names (getTextureRegion)
				new JadeAssetInfo("stone/stone_light.png", "IMAGE", "stone/stone_light.png", "0", "0"),
				new JadeAssetInfo("stone/sky.png", "IMAGE", "stone/sky.png", "0", "0"),
		};
	}

}
