/*
 * Builds the asset table for this scene: TYPE is its key, and the constructor replaces the
 * inherited data array with entries for the backdrop, scenery and children, the spirit, the toys
 * and their pieces, the board, desk and medicine, and three position-only entries. Each entry
 * gives a lookup name, a kind (IMAGE, SPINE or POSITION), a path and two position strings.
 */
package com.obmebex.lms.zhstory.fairytask.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Entries are found by name, so renaming one here needs the same change where the world asks for
 * it.
 */
public class AssetInfo extends JadeAssetInfo {

	/**
	 * Game name returned by FairytaskScene2Game.getGameName.
	 */
	public static String TYPE = "fairytask.scene2";

	/**
	 * The POSITION entries have an empty path and carry only coordinates: "!" + -318 concatenates
	 * to the string "!-318", and the others give "!25" and "!375", all with y "0", unlike the
	 * "600c" and "400c" pair every file entry uses. Only offset_a, offset_b and offset_c are
	 * defined. The SPINE entries here all use .skel files, and scene.jpg is the one image read as
	 * a file of its own.
	 */
	public AssetInfo() {
		// The names FairytaskScene2World looks up: the toys sc2_a to sc2_d, and the pieces
		// select_<toy>_<piece> (NUM_COMPONENTS gives 2, 5, 2 and 2 pieces) from the scene atlas.
		// Paths starting with "/" point into the shared folders; the others are local to this scene.
		this.data = new JadeAssetInfo[] {
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("sc2_cloud", "SPINE", "sc2_cloud.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_shrub_a", "SPINE", "sc2_shrub_a.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_shrub_b", "SPINE", "sc2_shrub_b.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_shrub_c", "SPINE", "sc2_shrub_c.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_shrub_d", "SPINE", "sc2_shrub_d.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_shrub_e", "SPINE", "sc2_shrub_e.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_tree_a", "SPINE", "sc2_tree_a.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_tree_b", "SPINE", "sc2_tree_b.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_tree_c", "SPINE", "sc2_tree_c.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_children1", "SPINE", "sc2_children1.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_children2", "SPINE", "sc2_children2.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_children3", "SPINE", "sc2_children3.skel", "600c", "400c"),
				new JadeAssetInfo("spirit3", "SPINE", "/fairytask/shared/spirit3.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_a", "SPINE", "sc2_a.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_b", "SPINE", "sc2_b.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_c", "SPINE", "sc2_c.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_d", "SPINE", "sc2_d.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_board", "SPINE", "sc2_board.skel", "600c", "400c"),
				new JadeAssetInfo("sc2_desk", "SPINE", "sc2_desk.skel", "600c", "400c"),
				new JadeAssetInfo("red_medicine", "SPINE", "/popup/pot/red_medicine.skel", "600c", "400c"),
				new JadeAssetInfo("select_a_a", "IMAGE", "static.txt/select_a_a", "600c", "400c"),
				new JadeAssetInfo("select_a_b", "IMAGE", "static.txt/select_a_b", "600c", "400c"),
				new JadeAssetInfo("select_b_a", "IMAGE", "static.txt/select_b_a", "600c", "400c"),
				new JadeAssetInfo("select_b_b", "IMAGE", "static.txt/select_b_b", "600c", "400c"),
				new JadeAssetInfo("select_b_c", "IMAGE", "static.txt/select_b_c", "600c", "400c"),
				new JadeAssetInfo("select_b_d", "IMAGE", "static.txt/select_b_d", "600c", "400c"),
				new JadeAssetInfo("select_b_e", "IMAGE", "static.txt/select_b_e", "600c", "400c"),
				new JadeAssetInfo("select_c_a", "IMAGE", "static.txt/select_c_a", "600c", "400c"),
				new JadeAssetInfo("select_c_b", "IMAGE", "static.txt/select_c_b", "600c", "400c"),
				new JadeAssetInfo("select_d_a", "IMAGE", "static.txt/select_d_a", "600c", "400c"),
				new JadeAssetInfo("select_d_b", "IMAGE", "static.txt/select_d_b", "600c", "400c"),

				new JadeAssetInfo("offset_a", "POSITION", "", "!" + -318, "0"),
				new JadeAssetInfo("offset_b", "POSITION", "", "!" + 25, "0"),
				new JadeAssetInfo("offset_c", "POSITION", "", "!" + 375, "0")
		};
	}
}
