/*
 * Declares the four Spine assets of scene 9: a moon, a rose, and the shared beast and belle
 * skeletons. Each entry has a key, a type, a file and two positions.
 */
package com.obmebex.lms.zhstory.beautybeast.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 资源信息
 */
public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "beautybeast.scene9";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("moon", "SPINE", "moon.skel", "600c", "400c"),

			new JadeAssetInfo("rose", "SPINE", "rose.skel", "490c", "701c"),

			new JadeAssetInfo("beast", "SPINE", "/beautybeast/shared/beast.skel", "862c", "720c"),
			new JadeAssetInfo("belle", "SPINE", "/beautybeast/shared/belle.skel", "252c", "435c"),
		};
	}

}
