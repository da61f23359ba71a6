/*
 * Lists the assets scene 6 loads, each with a key, a kind (SPINE or IMAGE), a source and two
 * position strings. Three image entries, mountain, bridge and line, use a static.txt/ prefixed
 * source rather than a file name. The nezha and taiyi skeletons come from /nezha/shared.
 */
package com.obmebex.lms.zhstory.nezha.scene6;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "nezha.scene6";
	
	public AssetInfo() {
		// The blinking skeleton uses the same position strings as nezha, 599c and 419c. The "line"
		// image is the sprite that NezhaScene6World caches and hides when the hehua prop's
		// callback fires.
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("bg_cloud", "SPINE", "bg_cloud.skel", "600c", "400c"),
				new JadeAssetInfo("mountain", "IMAGE", "static.txt/mountain", "600c", "317c"),
				new JadeAssetInfo("bg_tree", "SPINE", "bg_tree.skel", "600c", "400c"),
				new JadeAssetInfo("bg_river", "SPINE", "bg_river.skel", "600c", "400c"),
				new JadeAssetInfo("bridge", "IMAGE", "static.txt/bridge", "600c", "425c"),
				new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "599c", "419c"),
				new JadeAssetInfo("bg_hehua", "SPINE", "bg_hehua.skel", "600c", "400c"),
				new JadeAssetInfo("taiyi", "SPINE", "/nezha/shared/taiyi.skel", "211c", "548c"),
				new JadeAssetInfo("bg_heye", "SPINE", "bg_heye.skel", "600c", "400c"),
				new JadeAssetInfo("blinking", "SPINE", "blinking.skel", "599c", "419c"),
				new JadeAssetInfo("line", "IMAGE", "static.txt/line", "603c", "358c")
 
		};
	}
}
