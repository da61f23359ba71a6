/*
 * Declares the asset table for scene type "nezha.scene10". It holds one still background image,
 * Spine layers for the clouds, the trees and the grass, a house image, and four shared Spine
 * characters. Each entry gives an id, a kind, a file path and two further strings.
 */
package com.obmebex.lms.zhstory.nezha.scene10;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * NezhaScene10Game.getGameName returns this string, which ties that game to this table. The
	 * field is not final, so reassigning it also changes that name.
	 */
	public static String TYPE = "nezha.scene10";

	public AssetInfo () {
        // NezhaScene10World looks these ids up through getEntity2. Renaming "dad" would break its
        // cast and its bone flip.
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
            new JadeAssetInfo("bg_cloud", "SPINE", "bg_cloud.skel", "600c", "400c"),
            new JadeAssetInfo("bg_tree_background", "SPINE", "bg_tree_background.skel", "600c", "400c"),
            new JadeAssetInfo("house", "IMAGE", "static.txt/house", "600c", "400c"),
            new JadeAssetInfo("bg_tree_foreground", "SPINE", "bg_tree_foreground.skel", "600c", "400c"),
            new JadeAssetInfo("dad", "SPINE", "/nezha/shared/dad.skel", "982c", "705c"),
            new JadeAssetInfo("boy", "SPINE", "/nezha/shared/boy.skel", "432c", "682c"),
            new JadeAssetInfo("girl", "SPINE", "/nezha/shared/girl.skel", "217c", "702c"),
            new JadeAssetInfo("nezha", "SPINE", "/nezha/shared/nezha.skel", "650c", "678c"),

            // 草地
            new JadeAssetInfo("bg_grass", "SPINE", "bg_grass.skel","600c","400c")
	    };
	}

}
