/*
 * Lists every asset that fairytask scene 7 loads: the constructor fills the inherited data array
 * with one JadeAssetInfo for each asset. Each entry gives a key, a kind (IMAGE or SPINE), a file
 * and two position strings. FairytaskScene7World looks up entities by these keys.
 */
package com.obmebex.lms.zhstory.fairytask.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * FairytaskScene7Game.getGameName returns this value as the game's name.
	 */
	public static String TYPE = "fairytask.scene7";

	public AssetInfo() {
		super();

		// Keys must match the getEntity2 calls in FairytaskScene7World (sc7_chair, spirit1,
		// scene1, scene3 and others), so renaming a key here means renaming it there. Only spirit1
		// points to a shared path outside this scene's own file names.
		data = new JadeAssetInfo[] {

				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t-150", "0"),
				new JadeAssetInfo("sc7_outside", "SPINE", "sc7_outside.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_window", "SPINE", "sc7_window.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_curtain", "SPINE", "sc7_curtain.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_table_lamp", "SPINE", "sc7_table_lamp.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_blanket", "SPINE", "sc7_blanket.skel", "600c", "400c"),

				new JadeAssetInfo("sc7_bed", "SPINE", "sc7_bed.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_desk", "SPINE", "sc7_desk.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_football", "SPINE", "sc7_football.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_plate_a", "SPINE", "sc7_plate_a.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_plate_b", "SPINE", "sc7_plate_b.skel", "600c", "400c"),

				new JadeAssetInfo("sc7_lego_a", "SPINE", "sc7_lego_a.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_lego_b", "SPINE", "sc7_lego_b.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_lego_c", "SPINE", "sc7_lego_c.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_slipper_a", "SPINE", "sc7_slipper_a.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_haohao", "SPINE", "sc7_haohao.skel", "600c", "400c"),

				new JadeAssetInfo("sc7_chair", "SPINE", "sc7_chair.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_quilt", "SPINE", "sc7_quilt.skel", "600c", "400c"),
				new JadeAssetInfo("sc7_slipper_b", "SPINE", "sc7_slipper_b.skel", "600c", "400c"),

				new JadeAssetInfo("spirit1", "SPINE", "/fairytask/shared/spirit1.skel",
						"600c", "400c"), // 精灵1

				new JadeAssetInfo("scene1", "IMAGE", "scene1.jpg", "t-150", "0"),
				new JadeAssetInfo("scene3", "IMAGE", "scene3.png", "t-150", "0"),
		};
	}
}
