/*
 * Asset table for scene four: each entry gives a name, a kind (IMAGE, SPINE or POSITION), a path
 * and two coordinate strings. Paths starting with a slash point outside this scene's folder, such
 * as the shared snow skeleton and the popup image. display_butterfly is a POSITION entry with an
 * empty path.
 */
package com.obmebex.lms.zhstory.snowwhite.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	/**
	 * Returned by SnowwhiteScene4Game.getGameName as the game's name.
	 */
	public static String TYPE = "snowwhite.scene4";

	/**
	 * The desk path names a region inside static.txt instead of a separate image file.
	 */
	public AssetInfo() {
		// @formatter:off
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
				new JadeAssetInfo("grass_b", "SPINE", "grass_b.skel", "600c", "400c"),
				new JadeAssetInfo("snow", "SPINE", "/snowwhite/shared/snow.skel", "600c", "400c"),
				// 桌子
				new JadeAssetInfo("desk", "IMAGE", "static.txt/desk", "427c", "604c"),
				// 瓶子
				new JadeAssetInfo("bottle", "SPINE", "bottle.skel", "600c", "400c"),
				// 蝴蝶
				new JadeAssetInfo("butterfly_blue", "SPINE", "butterfly_blue.skel", "600c", "400c"),
				new JadeAssetInfo("butterfly_red", "SPINE", "butterfly_red.skel", "600c", "400c"),
				new JadeAssetInfo("butterfly_yellow", "SPINE", "butterfly_yellow.skel", "600c", "400c"),
				new JadeAssetInfo("display_butterfly", "POSITION", "", "589c", "178c"),
				// 网
				new JadeAssetInfo("net", "SPINE", "net.skel", "600c", "400c"),
				// 前景
				new JadeAssetInfo("grass_f", "SPINE", "grass_f.skel", "600c", "400c"),
				// 特殊图片
				new JadeAssetInfo("item", "IMAGE", "/popup/scratch/snowwhite3.png", "572.84c", "402.73c"),
		};
		// @formatter:on
	}
}
