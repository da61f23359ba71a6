/*
 * Declares the ui.transition asset type with an empty asset list.
 */
package com.obmebex.lib.gdx.core.ui.transition;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "ui.transition";

	public AssetInfo() {
		data = new JadeAssetInfo[] {};
	}
}
