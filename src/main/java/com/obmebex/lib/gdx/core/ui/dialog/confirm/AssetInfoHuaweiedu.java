/*
 * A layout variant whose confirm, cancel and message entries all come from a separate atlas
 * instead of static.txt, with the same positions as the default layout.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoHuaweiedu extends JadeAssetInfo {

	public static String TYPE = "ui.dialog.confirm";

	public AssetInfoHuaweiedu() {

		data = new JadeAssetInfo[] {

		new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),

		new JadeAssetInfo("confirm", "BUTTON", "huawei_edu.txt/confirm", "461c", "464c"),

		new JadeAssetInfo("cancel", "BUTTON", "huawei_edu.txt/cancel", "740c", "464c"),

		new JadeAssetInfo("img_message", "IMAGE", "huawei_edu.txt/message", "", "")

		};
	}
}
