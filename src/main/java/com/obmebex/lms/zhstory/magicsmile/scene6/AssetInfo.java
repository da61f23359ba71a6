/*
 * Builds the scene's asset table: each entry gives a name, a kind (SPINE animation or POSITION
 * marker), a source file and two coordinate strings. The world looks entries up by these exact
 * names, such as "shrub1", "pupil1" to "pupil3" and "digital1" to "digital3", so a renamed entry
 * breaks the lookup. The three heart entries share heart.json, and the three position markers give
 * the pupils' drop spots.
 */
package com.obmebex.lms.zhstory.magicsmile.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	/**
	 * MagicsmileScene6Game returns this value as its game name.
	 */
	public static String TYPE = "magicsmile.scene6";
	
	public AssetInfo () {
		// The world asks for position markers as findEntity("position", zoneId - 1) and for hearts
		// as findEntity("heart", i).
		data = new JadeAssetInfo[] {
				// 前景
				new JadeAssetInfo("fg", "SPINE", "fg.json", "600c", "400c"),
				// 数字
				new JadeAssetInfo("digital3", "SPINE", "digital3.json", "600c", "400c"),
				new JadeAssetInfo("digital2", "SPINE", "digital2.json", "600c", "400c"),
				new JadeAssetInfo("digital1", "SPINE", "digital1.json", "600c", "400c"),
				// 植物
				new JadeAssetInfo("tree", "SPINE", "tree.json", "600c", "400c"),
				new JadeAssetInfo("shrub1", "SPINE", "shrub1.json", "600c", "400c"),
				// 红绿灯
				new JadeAssetInfo("trafficlight",  "SPINE", "trafficlight.json", "600c", "400c"),
				// 璐璐
				new JadeAssetInfo("coordinator",  "SPINE", "coordinator.json", "600c", "400c"),
				// 雨特效
				new JadeAssetInfo("rain_fx",  "SPINE", "rain_fx.json", "600c", "400c"),
				// 学生
				new JadeAssetInfo("pupil3", "SPINE", "pupil3.json", "20c", "550c"),
				new JadeAssetInfo("pupil2", "SPINE", "pupil2.json", "120c", "550c"),
				new JadeAssetInfo("pupil1", "SPINE", "pupil1.json", "220c", "550c"),
				// 爱心
				new JadeAssetInfo("heart_a", "SPINE", "heart.json", "600c", "400c"),
				new JadeAssetInfo("heart_b", "SPINE", "heart.json", "800c", "500c"),
				new JadeAssetInfo("heart_c", "SPINE", "heart.json", "700c", "600c"),
				// 雨
				new JadeAssetInfo("rain", "SPINE", "rain.json", "600c", "400c"),
				// 位置
				new JadeAssetInfo("position_a", "POSITION", "", "-455.06", "-218.52"),
				new JadeAssetInfo("position_b", "POSITION", "", "-368.96", "-133.89"),
				new JadeAssetInfo("position_c", "POSITION", "", "-284.17", "-58.6"),
		};
	}
}
