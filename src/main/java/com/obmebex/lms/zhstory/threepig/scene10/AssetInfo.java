/*
 * Declares the asset manifest for this scene. The constructor fills the inherited data array with
 * one descriptor per entity, and each descriptor gives a key, a kind (IMAGE or SPINE), a file path
 * and two position values. The world fetches entities by these keys through getEntity2, so
 * renaming a key here also means renaming it in ThreepigScene10World.
 */
package com.obmebex.lms.zhstory.threepig.scene10;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Public and non-final; ThreepigScene10Game returns this value as its game name.
	 */
	public static String TYPE = "threepig.scene10";

	public AssetInfo() {
		// Three entries point at skeletons under /threepig/shared, and the rest give bare file
		// names; house_b and house_c load the same skeleton file under different keys.
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("fg", "SPINE", "fg.skel", "600c", "400c"),
				new JadeAssetInfo("cloud", "SPINE", "cloud.skel", "600c", "400c"),
				new JadeAssetInfo("sun_1", "SPINE", "sun_1.skel", "600c", "400c"),
				new JadeAssetInfo("tree_3", "SPINE", "tree_3.skel", "600c", "400c"),
				new JadeAssetInfo("house_b", "SPINE", "house_b.skel", "600c", "400c"),
				new JadeAssetInfo("child1", "SPINE", "/threepig/shared/s1_child1.skel", "600c", "400c"),
				new JadeAssetInfo("child2", "SPINE", "/threepig/shared/s1_child2.skel", "600c", "400c"),
				new JadeAssetInfo("house_c", "SPINE", "house_b.skel", "600c", "400c"),
				new JadeAssetInfo("wolf_a", "SPINE", "/threepig/shared/s5_wolf.skel", "600c", "400c"),
				new JadeAssetInfo("roof", "IMAGE", "", "756.05c", "200.56c"),
				new JadeAssetInfo("chimney", "IMAGE", "", "902.27c", "138.09c")
		};
	}

}
