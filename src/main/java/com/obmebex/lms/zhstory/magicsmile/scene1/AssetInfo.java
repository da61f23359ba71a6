/*
 * Lists eight skeleton animations for the magicsmile.scene1 scene, each loaded from a JSON file
 * with the same two position strings. The world fetches fg, rain, curtain, boy and mom by these
 * names; outside_a, desk_a and sofa_a are not looked up there.
 */
package com.obmebex.lms.zhstory.magicsmile.scene1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "magicsmile.scene1";

	public AssetInfo() {
		data = new JadeAssetInfo[] {

				new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
				new JadeAssetInfo("outside_a", "SPINE", "outside_a.json", "600c", "400c"),
				new JadeAssetInfo("rain", "SPINE", "rain.json", "600c", "400c"),
				new JadeAssetInfo("curtain", "SPINE", "curtain.json", "600c", "400c"),
				new JadeAssetInfo("desk_a", "SPINE", "desk_a.json", "600c", "400c"),
				new JadeAssetInfo("sofa_a", "SPINE", "sofa_a.json", "600c", "400c"),
				new JadeAssetInfo("mom", "SPINE", "mom.json", "600c", "400c"),
				new JadeAssetInfo("boy", "SPINE", "boy.json", "600c", "400c"),
		};
	}
}
