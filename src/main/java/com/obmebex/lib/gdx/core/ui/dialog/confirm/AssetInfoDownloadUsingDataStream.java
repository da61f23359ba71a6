/*
 * Uses the same board and button positions as the default layout, with confirm_a and cancel_b, but
 * fixes the message image to message1.png, one of the images UiDialogConfirmAsset loads as an
 * extra asset.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoDownloadUsingDataStream extends JadeAssetInfo {

	public static String TYPE = "ui.dialog.confirm";

	public AssetInfoDownloadUsingDataStream() {

		data = new JadeAssetInfo[] {

		new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),

		new JadeAssetInfo("confirm", "BUTTON", "static.txt/confirm_a", "461c", "464c"),

		new JadeAssetInfo("cancel", "BUTTON", "static.txt/cancel_b", "740c", "464c"),

		new JadeAssetInfo("img_message", "IMAGE", "message1.png", "", "")
		};
	}
}
