/*
 * Lists scene 11's assets, one background image and six Spine skeletons, each given as a key, a
 * type, a path and two placement strings. The world looks its entities up by these keys, and TYPE
 * is what the game returns as its name.
 */
package com.obmebex.lms.zhstory.jackbean.scene11;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "jackbean.scene11";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t600c", "400c"),

			new JadeAssetInfo("cloud_castle", "SPINE", "/jackbean/scene1/cloud_castle.skel", "600c", "400c"),
			new JadeAssetInfo("curtain", "SPINE", "/jackbean/scene1/curtain.skel", "600c", "400c"),
			new JadeAssetInfo("spider", "SPINE", "/jackbean/shared/spider.skel", "600c", "400c"),
			new JadeAssetInfo("desk_a", "SPINE", "/jackbean/scene1/desk_a.skel", "600c", "400c"),

			new JadeAssetInfo("mom", "SPINE", "/jackbean/shared/mom.skel", "600c", "400c"),
			new JadeAssetInfo("jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
		};
	}
}
