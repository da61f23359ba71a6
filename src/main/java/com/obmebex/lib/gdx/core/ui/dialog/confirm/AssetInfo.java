/*
 * Declares the confirm dialog's asset type key with an empty list of asset entries.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "ui.dialog.confirm";

	public AssetInfo() {
		data = new JadeAssetInfo[] { };
	}
}
