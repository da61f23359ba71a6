/*
 * Declares scene 3's assets: background and wardrobe images, Spine skeletons for the mirror, three
 * dresses, cloak, wig and queen, four dress images, and TYPE, the name its game reports.
 */
package com.obmebex.lms.zhstory.snowwhite.scene3;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	{
		// The world builds the names dress_1 to dress_3 as "dress_" plus 1 to 3, so those entries
		// must keep that pattern; the four images dress_a to dress_d match the four slots of the
		// world's clothesEntities array.
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "t600c", "400c"),//背景
			new JadeAssetInfo("wardrobe", "IMAGE", "static.txt/wardrobe", "971c", "421c"),//背景：衣柜


			new JadeAssetInfo("mirror", "SPINE", "mirror.skel", "600c", "400c"),//动态：镜子
			new JadeAssetInfo("dress_1", "SPINE", "dress_1.skel", "600c", "400c"),//动态：裙子
			new JadeAssetInfo("dress_2", "SPINE", "dress_2.skel", "600c", "400c"),//动态：裙子
			new JadeAssetInfo("dress_3", "SPINE", "dress_3.skel", "600c", "400c"),//动态：裙子
			new JadeAssetInfo("cloak", "SPINE", "cloak.skel", "600c", "400c"),//动态：斗篷
			new JadeAssetInfo("display_wig", "SPINE", "display_wig.skel", "600c", "400c"),//动态：假发
			new JadeAssetInfo("queen", "SPINE", "queen.skel", "600c", "400c"),//动态：皇后
                        new JadeAssetInfo("dress_a", "IMAGE", "static.txt/dress_a", "965c", "470c"),//衣服a
                        new JadeAssetInfo("dress_b", "IMAGE", "static.txt/dress_b", "888c", "470c"),//衣服b
                        new JadeAssetInfo("dress_c", "IMAGE", "static.txt/dress_c", "969c", "470c"),//衣服c
                        new JadeAssetInfo("dress_d", "IMAGE", "static.txt/dress_d", "1056c", "470c"),//衣服d
		};	
	}
	public static String TYPE = "snowwhite.scene3";
}
