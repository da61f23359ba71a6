/*
 * Lists the image assets of the nezha variant of this popup: a board with five plain and three
 * nezha-specific selection images, a desk with matching display images, and two line images. Each
 * entry gives a name, the type IMAGE, a path pattern with a {0} placeholder, and two values that
 * carry a c suffix.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoNezha extends JadeAssetInfo{
	
	/**
	 * Holds the same key as AssetInfo.TYPE, which NezhaPopupAssembleGame returns as its game name.
	 */
	public static String TYPE = "nezha.popup.assemble";

	{
		// The eight display names here, display_a to display_e plus three display_nezha entries,
		// match the eight images NezhaPopupAssembleAsset loads when the first game argument is
		// nezha.
		data = new JadeAssetInfo[]{
			new JadeAssetInfo("board_s", "IMAGE", "{0}.txt/board", "596c", "133c"),
			new JadeAssetInfo("select_a", "IMAGE", "{0}.txt/select_a", "791c", "125c"),
			new JadeAssetInfo("select_b", "IMAGE", "{0}.txt/select_b", "222c", "125c"),
			new JadeAssetInfo("select_c", "IMAGE", "{0}.txt/select_c", "615c", "125c"),
			new JadeAssetInfo("select_d", "IMAGE", "{0}.txt/select_d", "420c", "125c"),
			new JadeAssetInfo("select_e", "IMAGE", "{0}.txt/select_e", "964c", "125c"),
			new JadeAssetInfo("select_nezha_a", "IMAGE", "{0}.txt/select_nezha_a", "267c", "135c"),
			new JadeAssetInfo("select_nezha_b", "IMAGE", "{0}.txt/select_nezha_b", "597c", "143c"),
			new JadeAssetInfo("select_nezha_c", "IMAGE", "{0}.txt/select_nezha_c", "936c", "128c"),
			
			new JadeAssetInfo("board_d", "IMAGE", "{0}.txt/desk", "593c", "568c"),
			new JadeAssetInfo("display_a", "IMAGE", "{0}.txt/display_a", "593c", "486c"),
			new JadeAssetInfo("display_b", "IMAGE", "{0}.txt/display_b", "486c", "535c"),
			new JadeAssetInfo("display_c", "IMAGE", "{0}.txt/display_c", "693c", "535c"),
			new JadeAssetInfo("display_d", "IMAGE", "{0}.txt/display_d", "553c", "684c"),
			new JadeAssetInfo("display_e", "IMAGE", "{0}.txt/display_e", "636c", "684c"),
			new JadeAssetInfo("display_nezha_a", "IMAGE", "{0}.txt/display_nezha_a", "608c", "486c"),
			new JadeAssetInfo("display_nezha_b", "IMAGE", "{0}.txt/display_nezha_b", "612c", "673c"),
			new JadeAssetInfo("display_nezha_c", "IMAGE", "{0}.txt/display_nezha_c", "614c", "608c"),
			
			new JadeAssetInfo("display_line", "IMAGE", "{0}.txt/display_line", "592c", "569c"),
			new JadeAssetInfo("line", "IMAGE", "{0}.txt/line", "612c", "594c"),
		};
	}
}
