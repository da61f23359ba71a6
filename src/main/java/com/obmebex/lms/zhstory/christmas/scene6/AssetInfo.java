/*
 * Declares the Spine skeleton files Christmas scene 6 uses, each under the key the world looks up:
 * the s6_ scene entities, the shared s2_qiqi character, the flute prop and the s1_snow skeleton
 * that is spawned many times.
 */
package com.obmebex.lms.zhstory.christmas.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Returned as the game name by ChristmasScene6Game.
	 */
	public static String TYPE = "christmas.scene6";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("s6_fg", "SPINE", "s6_fg.json", "600c","400c"),//前景
				new JadeAssetInfo("s6_thevillagers7", "SPINE", "s6_thevillagers7.json", "600c","400c"),
				new JadeAssetInfo("s6_thevillagers6", "SPINE", "s6_thevillagers6.json", "600c","400c"),
				new JadeAssetInfo("s6_thevillagers8", "SPINE", "s6_thevillagers8.json", "600c","400c"),
				new JadeAssetInfo("s6_grandpa", "SPINE", "s6_grandpa.json", "600c","400c"),
				new JadeAssetInfo("s2_qiqi", "SPINE", "s2_qiqi.json", "600c","400c"),//奇奇
				new JadeAssetInfo("flute", "SPINE", "flute.json", "600c","400c"),
				new JadeAssetInfo("s1_snow", "SPINE", "s1_snow.json", "600c","400c"),
		};
	}
}
