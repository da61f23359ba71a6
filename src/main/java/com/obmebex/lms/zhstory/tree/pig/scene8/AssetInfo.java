/*
 * Lists the six Spine assets for tree.pig.scene8: the five used in scene 7 plus "wolf", all with
 * the same "600c" and "400c" values.
 */
package com.obmebex.lms.zhstory.tree.pig.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "tree.pig.scene8";

	public AssetInfo() {
		// The order differs from scene 7, and the array ends with a trailing comma, which Java
		// accepts without adding an element.
		data = new JadeAssetInfo[]{
				new JadeAssetInfo("scene3", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("pig2", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("wood_house", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("wolf", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("fg_scene3", "SPINE", "", "600c", "400c"),

		};
	}
}
