/*
 * Lists the four images of the ui.login.qrcode game, each with a key, the kind IMAGE, a file name
 * and two size strings, which are empty for yangyang.
 */
package com.obmebex.lib.gdx.core.ui.login.qrcode;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "ui.login.qrcode";

	public AssetInfo() {
		super();

		this.data = new JadeAssetInfo[]{
				new JadeAssetInfo("scene", "IMAGE", "scene.jpg", "600c", "400c"),
				new JadeAssetInfo("background", "IMAGE", "background.png", "600c", "366c"),
				new JadeAssetInfo("scan", "IMAGE", "scan.png", "600c", "366c"),
				new JadeAssetInfo("yangyang", "IMAGE", "yangyang.png", "", ""),
		};
	}
}
