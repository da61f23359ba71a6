/*
 * Lists the confirm dialog's default layout: a board image, confirm and cancel buttons from
 * static.txt, and a message image whose file name is a placeholder pattern.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoDefault extends JadeAssetInfo {

	public static String TYPE = "ui.dialog.confirm";

	public AssetInfoDefault() {

		data = new JadeAssetInfo[] {

		new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),

		new JadeAssetInfo("confirm", "BUTTON", "static.txt/confirm_a", "461c", "464c"),

		new JadeAssetInfo("cancel", "BUTTON", "static.txt/cancel_b", "740c", "464c"),

		new JadeAssetInfo("img_message", "IMAGE", "{1}.png", "", "")
		};
	}
}
