/*
 * Lists the scene-6 assets under the type key threepig.scene6: one image backdrop plus Spine
 * skeletons for the scenery, the house, the child pig and the wolf.
 */
package com.obmebex.lms.zhstory.threepig.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	/**
	 * ThreepigScene6Game.getGameName returns this value, which ties the game to this list.
	 */
	public static String TYPE = "threepig.scene6";

	public AssetInfo() {
		// Each entry's first field is the key that the world's getEntity calls use, such as
		// house_and_child1 and s5_wolf; two entries take paths under /threepig/shared.
		this.data = new JadeAssetInfo[] {
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
				new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
				new JadeAssetInfo("tree_a_1", "SPINE", "tree_a_1.skel", "600c", "400c"),
				new JadeAssetInfo("shrub_a_1", "SPINE", "shrub_a_1.skel", "600c", "400c"),
				new JadeAssetInfo("shrub_b_1", "SPINE", "shrub_b_1.skel", "600c", "400c"),
				new JadeAssetInfo("tree_b_1", "SPINE", "tree_b_1.skel", "600c", "400c"),

				new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s3_child1.skel", "600c", "400c"),
				new JadeAssetInfo("house_and_child1", "SPINE", "house_and_child1.skel", "600c", "400c"),
				new JadeAssetInfo("tree_c_1", "SPINE", "tree_c_1.skel", "600c", "400c"),
				new JadeAssetInfo("tree_d_1", "SPINE", "tree_d_1.skel", "600c", "400c"),
				new JadeAssetInfo("s5_wolf", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),
				new JadeAssetInfo("shrub_c_1", "SPINE", "shrub_c_1.skel", "600c", "400c"),

		};
	}
}
