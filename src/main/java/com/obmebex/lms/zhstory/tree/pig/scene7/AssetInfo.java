/*
 * Lists the five Spine assets that the tree.pig.scene7 scene loads, each with the same "600c" and
 * "400c" values; TreePigScene7Game uses TYPE as its game name.
 */
package com.obmebex.lms.zhstory.tree.pig.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "tree.pig.scene7";

	public AssetInfo() {
		// These names are the keys that TreePigScene7World.findEntities passes to getEntity, so
		// renaming one here needs the same change there.
		data = new JadeAssetInfo[]{
				new JadeAssetInfo("scene3", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("pig2", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("wood_house", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("fg_scene3", "SPINE", "", "600c", "400c")

		};
	}
}
