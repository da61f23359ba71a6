/*
 * Lists the scene's assets, each with a name, a type, a file and two position strings: one image,
 * fourteen Spine skeletons and one sound. The names are the keys the world uses with getEntity2 to
 * find its entities.
 */
package com.obmebex.lms.zhstory.threepig.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 游戏资源信息
 */
public class AssetInfo extends JadeAssetInfo {

	/**
	 * Scene key that ThreepigScene3Game.getGameName returns.
	 */
	public static String TYPE = "threepig.scene3";

	public AssetInfo() {
		// File paths are relative to this scene except child1, which loads a shared skeleton by
		// absolute path. Only straw_a has its own position pair, and those are the same two
		// numbers placeStraw uses for the straw's start spot.
		this.data = new JadeAssetInfo[] {
				// OBJECTS
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
				new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
				new JadeAssetInfo("tree_a_1", "SPINE", "tree_a_1.skel", "600c", "400c"),
				new JadeAssetInfo("shrub_a_1", "SPINE", "shrub_a_1.skel", "600c", "400c"),
				new JadeAssetInfo("tree_b_1", "SPINE", "tree_b_1.skel", "600c", "400c"),
				new JadeAssetInfo("hammer_1", "SPINE", "hammer_1.skel", "600c", "400c"),
				new JadeAssetInfo("straw_house", "SPINE", "straw_house.skel", "600c", "400c"),
				new JadeAssetInfo("butterfly", "SPINE", "butterfly.skel", "600c", "400c"),
				new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s3_child1.skel", "600c", "400c"),
				new JadeAssetInfo("shrub_b_1", "SPINE", "shrub_b_1.skel", "600c", "400c"),
				new JadeAssetInfo("straw_a", "SPINE", "straw_a.skel", "558.48c", "713.2c"),
				new JadeAssetInfo("tree_c_1", "SPINE", "tree_c_1.skel", "600c", "400c"),
				new JadeAssetInfo("tree_d_1", "SPINE", "tree_d_1.skel", "600c", "400c"),
				new JadeAssetInfo("shrub_c_1", "SPINE", "shrub_c_1.skel", "600c", "400c"),

				// SOUNDS
				new JadeAssetInfo("sound_hammer", "SOUND", "hammer.mp3")
		};
	}
}
