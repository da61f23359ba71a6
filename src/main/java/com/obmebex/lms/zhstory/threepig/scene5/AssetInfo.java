/*
 * Declares the scene 5 asset table: each entry pairs a lookup name with a kind (IMAGE, SPINE,
 * POSITION or SOUND), a file and, except for the sound, two coordinates, and ThreepigScene5World
 * fetches the entities by these names.
 */
package com.obmebex.lms.zhstory.threepig.scene5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public AssetInfo() {
		// The paper entry loads no file; the world reads only its center, to place the plan
		// sprite. child3 and house_ab point at files under /threepig/ rather than bare file names.
		this.data = new JadeAssetInfo[]{
			// 背景
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

			new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
			new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
			new JadeAssetInfo("sun_1", "SPINE", "sun_1.skel", "600c", "400c"),
			new JadeAssetInfo("tree_3", "SPINE", "tree_3.skel", "600c", "400c"),

			// 房屋
			new JadeAssetInfo("house_a", "SPINE", "house_a.skel", "600c", "400c"),

			// 第三小猪
			new JadeAssetInfo("child3", "SPINE", "/threepig/shared/s5_child3.skel", "600c", "400c"),

			// 运送石头
			new JadeAssetInfo("red_brick", "SPINE", "red_brick.skel", "600c", "400c"),
			new JadeAssetInfo("brick_a", "SPINE", "brick_a.skel", "600c", "400c"),
			new JadeAssetInfo("brick_b", "SPINE", "brick_b.skel", "600c", "400c"),

			// 图纸
			new JadeAssetInfo("paper", "POSITION", "", "572.84c", "402.73c"),

			// 音频
			new JadeAssetInfo("sound_hammer", "SOUND", "hammer.mp3"),
			new JadeAssetInfo("house_ab", "SPINE", "/threepig/scene5-1/house_a.skel", "600c", "400c"),
		};
	}

	/**
	 * Name returned by ThreepigScene5Game.getGameName.
	 */
	public static String TYPE = "threepig.scene5";

}
