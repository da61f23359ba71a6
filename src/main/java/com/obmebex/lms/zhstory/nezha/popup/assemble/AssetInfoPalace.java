/*
 * Lists the image assets of the palace variant: two boards, three hint images, six selection
 * images, three small papers plus one larger paper, six display images and a display line. Entries
 * follow the same name, type, path pattern and value layout as the other variants.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoPalace extends JadeAssetInfo{
	
	/**
	 * Holds the same key as the other asset classes in this package.
	 */
	public static String TYPE = "nezha.popup.assemble";

	{
		// select_d, select_e and select_f take exactly the positions of select_a, select_b and
		// select_c, and each select_hint entry shares its position with one of those pairs. All
		// three hints load the same select_hint image. The six display entries match the six
		// images loaded for the palace argument.
		data = new JadeAssetInfo[]{
									new JadeAssetInfo("board_d", "IMAGE", "{0}.txt/board_s", "599c", "629c"),
									
									new JadeAssetInfo("select_hint_a", "IMAGE", "{0}.txt/select_hint", "242c", "714c"),
									new JadeAssetInfo("select_hint_b", "IMAGE", "{0}.txt/select_hint", "589c", "714c"),
									new JadeAssetInfo("select_hint_c", "IMAGE", "{0}.txt/select_hint", "938c", "714c"),
									
									new JadeAssetInfo("select_a", "IMAGE", "{0}.txt/select_a", "242c", "714c"),
									new JadeAssetInfo("select_b", "IMAGE", "{0}.txt/select_b", "589c", "714c"),
									new JadeAssetInfo("select_c", "IMAGE", "{0}.txt/select_c", "938c", "714c"),
									new JadeAssetInfo("select_d", "IMAGE", "{0}.txt/select_d", "242c", "714c"),
									new JadeAssetInfo("select_e", "IMAGE", "{0}.txt/select_e", "589c", "714c"),
									new JadeAssetInfo("select_f", "IMAGE", "{0}.txt/select_f", "938c", "714c"),
									
									new JadeAssetInfo("board_s", "IMAGE", "{0}.txt/board_d", "611c", "189c"),
									
									new JadeAssetInfo("paper_a", "IMAGE", "{0}.txt/paper_a", "320c", "180c"),
									new JadeAssetInfo("paper_b", "IMAGE", "{0}.txt/paper_b", "601c", "167c"),
									new JadeAssetInfo("paper_c", "IMAGE", "{0}.txt/paper_c", "882c", "167c"),
									new JadeAssetInfo("paper", "IMAGE", "{0}.txt/paper", "589c", "543c"),
									
									new JadeAssetInfo("display_a", "IMAGE", "{0}.txt/display_a", "606c", "449c"),
									new JadeAssetInfo("display_b", "IMAGE", "{0}.txt/display_b", "610c", "279c"),
									new JadeAssetInfo("display_c", "IMAGE", "{0}.txt/display_c", "299c", "483c"),
									new JadeAssetInfo("display_d", "IMAGE", "{0}.txt/display_d", "896c", "484c"),
									new JadeAssetInfo("display_e", "IMAGE", "{0}.txt/display_e", "605c", "508c"),
									new JadeAssetInfo("display_f", "IMAGE", "{0}.txt/display_f", "617c", "299c"),
									new JadeAssetInfo("display_line", "IMAGE", "{0}.txt/line", "612c", "411c"),
		};
	}
}
