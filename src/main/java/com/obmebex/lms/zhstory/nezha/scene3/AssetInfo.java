/*
 * Declares the asset table for the scene whose game name is TYPE. Each row gives an id, a kind
 * (IMAGE or SPINE), a file path and two more strings.
 */
package com.obmebex.lms.zhstory.nezha.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	/**
	 * NezhaScene3Game.getGameName returns this value.
	 */
	static public String TYPE = "nezha.scene3";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("road", "IMAGE", "road.png", "600c", "500c"),
				new JadeAssetInfo("sky", "IMAGE", "sky.png", "600c", "137c"),
				new JadeAssetInfo("bg_cloud", "SPINE", "bg_cloud.skel", "600c", "400c"),
				new JadeAssetInfo("bg_grass", "SPINE", "bg_grass.skel", "600c", "400c"),
				new JadeAssetInfo("sea", "SPINE", "sea.skel", "600c", "400c"),
				new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "1071c", "499c"),
		};
	}
}
