/*
 * Declares the assets of scene type jackbean.scene9: one background image and nine Spine
 * skeletons. Some skeletons are loaded by an absolute path from a shared jackbean folder and the
 * rest by a bare file name.
 */
package com.obmebex.lms.zhstory.jackbean.scene9;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * JackbeanScene9Game.getGameName returns this value as the game's name.
	 */
	public static String TYPE = "jackbean.scene9";

	public AssetInfo() {
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("s7_outside", "SPINE", "s7_outside.skel", "600c", "400c"),
				new JadeAssetInfo("s1_jack_a", "SPINE", "/jackbean/shared/s1_jack_a.skel", "600c", "400c"),
				new JadeAssetInfo("s7_windowframe", "SPINE", "s7_windowframe.skel", "600c", "400c"),
				new JadeAssetInfo("s7_wall", "SPINE", "s7_wall.skel", "600c", "400c"),
				new JadeAssetInfo("s7_curtain", "SPINE", "s7_curtain.skel", "600c", "400c"),
				new JadeAssetInfo("s7_picture", "SPINE", "s7_picture.skel", "600c", "400c"),
				new JadeAssetInfo("s7_harp", "SPINE", "s7_harp.skel", "600c", "400c"),
				new JadeAssetInfo("s7_giant", "SPINE", "/jackbean/shared/s7_giant.skel", "600c", "400c"),
				new JadeAssetInfo("jack_b", "SPINE", "/jackbean/shared/jack_b.skel", "600c", "400c"),
		};
	}
}
