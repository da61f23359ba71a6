/*
 * Declares the resource list for the christmas.scene7 package. Each entry pairs an entity name
 * with a SPINE type, a JSON file and two position strings, and ChristmasScene7World later looks
 * these entities up by name.
 */
package com.obmebex.lms.zhstory.christmas.scene7;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 游戏容器信息。
 */
public class AssetInfo extends JadeAssetInfo {

	/**
	 * Package type key that ChristmasScene7Game.getGameName returns.
	 */
	public static String TYPE = "christmas.scene7";

	public AssetInfo() {
		super();

		// Names here must match the lookups in ChristmasScene7World: house_a_1 to house_g_1 are
		// the seven houses built from 'a' plus an index, the five tree entries match TREE_NAMES,
		// and s1_snow is fetched again for each snowflake. The six smoke_position entries share
		// smoke_2.json and differ only in their coordinates, which the world shifts 20 to the
		// right after loading.
		this.data = new JadeAssetInfo[] {
										 new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
										 new JadeAssetInfo("tree_a_1", "SPINE", "tree_a_1.json", "600c", "400c"),
										 new JadeAssetInfo("house_d_1", "SPINE", "house_d_1.json", "600c", "400c"),
										 new JadeAssetInfo("house_c_1", "SPINE", "house_c_1.json", "600c", "400c"),
										 new JadeAssetInfo("house_b_1", "SPINE", "house_b_1.json", "600c", "400c"),
										 new JadeAssetInfo("house_a_1", "SPINE", "house_a_1.json", "600c", "400c"),
										 new JadeAssetInfo("s8_fire", "SPINE", "s8_fire.json", "600c", "400c"),
										 new JadeAssetInfo("tree_cd", "SPINE", "tree_cd.json", "600c", "400c"),
										 new JadeAssetInfo("house_e_1", "SPINE", "house_e_1.json", "600c", "400c"),
										 new JadeAssetInfo("house_g_1", "SPINE", "house_g_1.json", "600c", "400c"),
										 new JadeAssetInfo("house_f_1", "SPINE", "house_f_1.json", "600c", "400c"),
										 new JadeAssetInfo("tree_e_1", "SPINE", "tree_e_1.json", "600c", "400c"),
										 new JadeAssetInfo("tree_i_1", "SPINE", "tree_i_1.json", "600c", "400c"),
										 new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c", "400c"),
										 new JadeAssetInfo("snowland", "SPINE", "snowland.json", "600c", "400c"),
										 new JadeAssetInfo("tree_front", "SPINE", "tree_front.json", "600c", "400c"),
										 new JadeAssetInfo("house_front", "SPINE", "house_front.json", "600c", "400c"),
										 new JadeAssetInfo("smoke_position_a", "SPINE", "smoke_2.json", "1037", "280"),
										 new JadeAssetInfo("smoke_position_b", "SPINE", "smoke_2.json", "788", "241"),
										 new JadeAssetInfo("smoke_position_c", "SPINE", "smoke_2.json", "531", "222"),
										 new JadeAssetInfo("smoke_position_d", "SPINE", "smoke_2.json", "335", "382"),
										 new JadeAssetInfo("smoke_position_e", "SPINE", "smoke_2.json", "543", "400"),
										 new JadeAssetInfo("smoke_position_f", "SPINE", "smoke_2.json", "763", "413"),
										 new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json", "600c", "400c"),
				};
	}
}
