/*
 * Lists the image assets of the spear variant: a board with three selection images, a desk with
 * three display images, and a display line.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoSpear extends JadeAssetInfo{
	
	public static String TYPE = "nezha.popup.assemble";

	{
		// Uses the same name, type, path pattern and value layout as the other variants. The three
		// display entries match the three images NezhaPopupAssembleAsset loads for the spear
		// argument.
		data = new JadeAssetInfo[]{
			new JadeAssetInfo("board_s", "IMAGE", "{0}.txt/board", "596c", "128c"),
			new JadeAssetInfo("select_a", "IMAGE", "{0}.txt/select_a", "575c", "115c"),
			new JadeAssetInfo("select_b", "IMAGE", "{0}.txt/select_b", "287c", "115c"),
			new JadeAssetInfo("select_c", "IMAGE", "{0}.txt/select_c", "895c", "115c"),
			
			new JadeAssetInfo("board_d", "IMAGE", "{0}.txt/desk", "614c", "613c"),
			new JadeAssetInfo("display_a", "IMAGE", "{0}.txt/display_a", "468c", "693c"),
			new JadeAssetInfo("display_b", "IMAGE", "{0}.txt/display_b", "758c", "495c"),
			new JadeAssetInfo("display_c", "IMAGE", "{0}.txt/display_c", "682c", "529c"),
			
			new JadeAssetInfo("display_line", "IMAGE", "{0}.txt/display_line", "578c", "613c"),
		};
	}
}
