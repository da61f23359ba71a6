/*
 * Declares the asset list for the magicdrawboard.scene8 scene: two images and two skeleton
 * animations, each with a name, kind, file and two position strings. The boy's file is a path into
 * a shared folder; the others are plain file names.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "magicdrawboard.scene8";

	public AssetInfo() {
		data = new JadeAssetInfo[] {

				new JadeAssetInfo("bg", "IMAGE", "bg.png", "0", "0"),

				new JadeAssetInfo("finishwords", "IMAGE", "finishwords.png", "600c", "150c"),

				new JadeAssetInfo("boy", "SPINE", "/magicdrawboard/shared/boy.skel", "600c", "400c"),

				new JadeAssetInfo("bird", "SPINE", "bird.skel", "600c", "400c"),
		};
	}
}
