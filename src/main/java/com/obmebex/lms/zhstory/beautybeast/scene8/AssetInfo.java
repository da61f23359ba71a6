/*
 * Declares the asset table for beauty-and-beast scene 8. The table holds a background image and
 * seven Spine skeletons, and each entry gives a key, a type, a file and two position strings.
 */
package com.obmebex.lms.zhstory.beautybeast.scene8;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 资源信息
 */
public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "beautybeast.scene8";

	/**
	 * Only belle loads from the shared beautybeast folder; the other files are named without a
	 * path.
	 */
	public AssetInfo() {
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),

			new JadeAssetInfo("mirror", "SPINE", "jz.skel", "274c", "657c"),

			new JadeAssetInfo("shelf", "SPINE", "yg.skel", "1065c", "682c"),
			new JadeAssetInfo("candle", "SPINE", "lz.skel", "867c", "134c"),

			new JadeAssetInfo("chair", "SPINE", "chair.skel", "120c", "700c"),
			new JadeAssetInfo("piano", "SPINE", "piano.skel", "750c", "655c"),
			new JadeAssetInfo("clock", "SPINE", "clock.skel", "789c", "270c"),

			new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "200c", "408c"),

		};
	}

}
