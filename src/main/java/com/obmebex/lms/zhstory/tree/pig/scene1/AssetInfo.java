/*
 * Lists the Spine assets for tree.pig.scene1 as a data array; each first argument is the same key
 * TreePigScene1World passes to getEntity, and TYPE is the name TreePigScene1Game reports.
 */
package com.obmebex.lms.zhstory.tree.pig.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	public static String TYPE = "tree.pig.scene1";

	public AssetInfo() {
		data = new JadeAssetInfo[] {

				new JadeAssetInfo("scene1", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("window", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("pig2", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("pig_mama", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("pig1", "SPINE", "", "600c", "400c"),

				new JadeAssetInfo("pig3", "SPINE", "", "600c", "400c"),

		};
	}
}
