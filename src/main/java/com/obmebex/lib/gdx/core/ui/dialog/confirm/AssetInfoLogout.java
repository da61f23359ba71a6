/*
 * A layout variant that swaps the button images to confirm_b and cancel_a and fixes the message
 * image to message2.png; positions match the other layouts.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoLogout extends JadeAssetInfo {

	public static String TYPE = "ui.dialog.confirm";

	public AssetInfoLogout() {

		data = new JadeAssetInfo[] {

		new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),

		new JadeAssetInfo("confirm", "BUTTON", "static.txt/confirm_b", "461c", "464c"),

		new JadeAssetInfo("cancel", "BUTTON", "static.txt/cancel_a", "740c", "464c"),

		new JadeAssetInfo("img_message", "IMAGE", "message2.png", "", "")
		};
	}
}
