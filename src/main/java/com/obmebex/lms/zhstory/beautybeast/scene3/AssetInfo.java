/*
 * Lists the third scene's assets: a background image, four SPINE props and the dad animation from
 * the shared beautybeast folder. Each record has a name, a kind, a path and two coordinate
 * strings.
 */
package com.obmebex.lms.zhstory.beautybeast.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "beautybeast.scene3";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				// 背景
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t600c", "400c"),
			    // 蜡烛
				new JadeAssetInfo("candle","SPINE","lz.skel","780c","173c"),
				// 钟表
				new JadeAssetInfo("clock","SPINE" , "clock.skel","995c" ,"252c"),
				// 茶壶
				new JadeAssetInfo("teapot" , "SPINE" , "ch.skel", "747c" , "393c"),
				// 杯子
				new JadeAssetInfo("cup" , "SPINE" , "cup.skel", "634c" , "394c"),
				// 父亲
				new JadeAssetInfo("dad", "SPINE", "/beautybeast/shared/dad.skel", "564c", "475c")
		};
	}
}
