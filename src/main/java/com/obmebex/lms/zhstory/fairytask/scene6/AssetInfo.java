/*
 * Declares the asset table for scene 6 of the fairy task: one background image plus Spine
 * skeletons for the props, the two characters and the spirit. Each entry gives an id, a type, a
 * file and the same pair of size values, and the ids are the keys the scene world uses to look up
 * its entities.
 */
package com.obmebex.lms.zhstory.fairytask.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Key that FairytaskScene6Game returns as its game name, linking the game to this table.
	 */
	public static String TYPE = "fairytask.scene6";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
			new JadeAssetInfo("sc6_outside", "SPINE", "sc6_outside.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_tree_a", "SPINE", "sc6_tree_a.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_shrub_a", "SPINE", "sc6_shrub_a.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_tree_b", "SPINE", "sc6_tree_b.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_shrub_b", "SPINE", "sc6_shrub_b.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_window", "SPINE", "sc6_window.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_curtain", "SPINE", "sc6_curtain.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_plate", "SPINE", "sc6_plate.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_haohao", "SPINE", "sc6_haohao.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_mom", "SPINE", "sc6_mom.skel", "600c", "400c"),
			new JadeAssetInfo("sc6_tv", "SPINE", "sc6_tv.skel", "600c", "400c"),
			new JadeAssetInfo("spirit1", "SPINE", "/fairytask/shared/spirit1.skel", "600c", "400c"),

		};
	}
}
