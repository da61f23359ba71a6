/*
 * Lists the three Spine assets of witch scene two, each with "600c" and "400c", under the type
 * "witch.scene2".
 */
package com.obmebex.lms.zhstory.witch.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "witch.scene2";

	public AssetInfo() {
		super();

		data = new JadeAssetInfo[]{
				new JadeAssetInfo("candle1", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("owl", "SPINE", "", "600c", "400c"),
				new JadeAssetInfo("witch", "SPINE", "", "600c", "400c"),
		};
	}

}
