/*
 * Declares the asset table for the nezha.scene3a scene: images, Spine skeletons, one POSITION row
 * with an empty path and one SOUND row with only three arguments. NezhaScene3aWorld looks up
 * yecha, nezha, boy, girl, girl_stand, boy_stand and the hit_monster sound by these ids. prop_buoy
 * takes its image from inside static.txt rather than from its own file.
 */
package com.obmebex.lms.zhstory.nezha.scene3a;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	/**
	 * NezhaScene3aGame.getGameName returns this value.
	 */
	static public String TYPE = "nezha.scene3a";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("sky", "IMAGE", "sky.png", "600c", "137c"),
				new JadeAssetInfo("road", "IMAGE", "road.png", "600c", "500c"),
				new JadeAssetInfo("bg_cloud", "SPINE", "bg_cloud.skel", "600c", "400c"),
				new JadeAssetInfo("bg_grass", "SPINE", "bg_grass.skel", "600c", "400c"),
				new JadeAssetInfo("girl_stand", "SPINE", "/nezha/shared/girl.skel", "570c", "429c"),
				new JadeAssetInfo("boy_stand", "SPINE", "/nezha/shared/boy.skel", "827c", "429c"),
				new JadeAssetInfo("sea_bg", "SPINE", "sea_bg.skel", "600c", "400c"),
				new JadeAssetInfo("yecha", "SPINE", "yecha.skel", "420c", "532c"),
				new JadeAssetInfo("sea_fg", "SPINE", "sea_fg.skel", "600c", "400c"),
				new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "1071c", "499c"),
				new JadeAssetInfo("girl", "SPINE", "girl.skel", "432c", "682c"),
				new JadeAssetInfo("boy", "SPINE", "boy.skel", "217c", "702c"),
				new JadeAssetInfo("prop_buoy", "IMAGE", "static.txt/buoy", "1174c", "130c"),
				new JadeAssetInfo("item_settle_position", "POSITION", "", "200c", "200c"),
				new JadeAssetInfo("hit_monster", "SOUND", "/effect/hit_monster.mp3")
		};
	}
}
