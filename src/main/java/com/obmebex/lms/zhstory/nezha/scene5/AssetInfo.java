/*
 * Lists the assets scene 5 loads: each entry gives a key, a kind (SPINE or IMAGE), a source and
 * two position strings. The three character skeletons use paths under /nezha/shared, while the
 * rest are plain scene-local names.
 */
package com.obmebex.lms.zhstory.nezha.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * NezhaScene5Game.getGameName returns this value as the game's name.
	 */
	public static String TYPE = "nezha.scene5";

	public AssetInfo() {
		data = new JadeAssetInfo[] { 
				new JadeAssetInfo("bg_sky", "SPINE", "bg_sky.skel", "600c", "400c"), 
				new JadeAssetInfo("bg_curtains", "SPINE", "bg_curtains.skel", "600c", "400c"), 
				new JadeAssetInfo("bg_grass", "SPINE", "bg_grass.skel", "600c", "400c"), 
				new JadeAssetInfo("scene", "IMAGE", "scene.png", "600c", "400c"),
				new JadeAssetInfo("dragon_king", "SPINE", "/nezha/shared/dragon_king.skel", "260c", "645c"), 
				new JadeAssetInfo("dad", "SPINE", "/nezha/shared/dad.skel", "995c", "657c"), 
				new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "541c", "662c"), 
				};
	}
}
