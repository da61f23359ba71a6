/*
 * Lists the fourth scene's assets, all SPINE. The back, middle and front layers sit at the same
 * point, and the horse, beast and dad animations load from the shared beautybeast folder.
 */
package com.obmebex.lms.zhstory.beautybeast.scene4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "beautybeast.scene4";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				// 后背景
				new JadeAssetInfo("back", "SPINE", "back.skel", "600c", "400c"),
				// 中背景
				new JadeAssetInfo("middle", "SPINE", "middle.skel", "600c", "400c"),
				// 马
				new JadeAssetInfo("horse", "SPINE", "/beautybeast/shared/horse.skel", "323c", "354c"),
				// beast
				new JadeAssetInfo("beast", "SPINE", "/beautybeast/shared/beast.skel", "987c", "700c"),
				// 父亲动画
				new JadeAssetInfo("dad", "SPINE", "/beautybeast/shared/dad.skel", "382c", "422c"),
				// 前背景
				new JadeAssetInfo("front", "SPINE", "front.skel", "600c", "400c")
		};
	}
}
