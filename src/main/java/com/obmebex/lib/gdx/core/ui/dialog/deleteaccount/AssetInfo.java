/*
 * Lists the two images the delete-account dialog loads, text and cancel, each with a static path
 * and two position strings.
 */
package com.obmebex.lib.gdx.core.ui.dialog.deleteaccount;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 删除账号对话框资源
 */
public class AssetInfo extends JadeAssetInfo {
	/**
	 * UiDialogDeleteaccountGame.getGameName returns this string.
	 */
	public static String TYPE = "ui.dialog.deleteaccount";

	public AssetInfo() {
		data = new JadeAssetInfo[] { 
				new JadeAssetInfo("text", "IMAGE", "static.txt/text", "632c", "370c"),
				new JadeAssetInfo("cancel", "IMAGE", "static.txt/cancel", "953c", "108c")
		};
	}	
}
