/*
 * Lists scene two's assets as a data array: four Spine entries plus thatch_mow, the only IMAGE
 * entry, which gets plain numbers where the others use the "600c"/"400c" pair.
 */
package com.obmebex.lms.zhstory.tree.pig.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	public static String TYPE = "tree.pig.scene2";

	public AssetInfo() {
		data = new JadeAssetInfo[] {

				new JadeAssetInfo("scene2", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("banda", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("thatch_mow", "IMAGE", "", "542", "658"),

				new JadeAssetInfo("fg_scene2", "SPINE", "", "600c", "400c"),
		};
	}
}
