/*
 * Lists the second scene's assets as JadeAssetInfo records, each with a name, a kind (IMAGE or
 * SPINE), a path and two coordinate strings. BeautybeastScene2World looks them up by name, such as
 * "scene", "left" or "wolf_1".
 */
package com.obmebex.lms.zhstory.beautybeast.scene2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * BeautybeastScene2Game.getGameName returns this as the game's name.
	 */
	public static String TYPE = "beautybeast.scene2";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				// 背景
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				// 父亲骑马动画
				new JadeAssetInfo("dad", "SPINE", "/beautybeast/shared/dad_horse.skel", "926c", "327c"),
				// 狼1
				new JadeAssetInfo("wolf_1", "SPINE", "wolf_1.skel", "434c", "526c"),
				// 狼2
				new JadeAssetInfo("wolf_2", "SPINE", "wolf_2.skel", "270c", "629c"),
				// 狼3
				new JadeAssetInfo("wolf_3", "SPINE", "wolf_3.skel", "0c", "571c"),
				// 右侧图片
				new JadeAssetInfo("right", "IMAGE", "static.txt/right", "1138c", "684c"),
				// 左侧图片
				new JadeAssetInfo("left", "IMAGE", "static.txt/left", "235c", "697c"),
				// 中间图片
				new JadeAssetInfo("middle", "IMAGE", "static.txt/middle", "572c", "730c")
		};
	}
}
