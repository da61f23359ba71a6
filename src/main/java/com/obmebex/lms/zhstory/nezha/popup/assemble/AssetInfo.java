/*
 * Declares the asset-type key that this popup's classes share, and sets an empty asset table.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo{
	
	public static String TYPE = "nezha.popup.assemble";

	{
		data = new JadeAssetInfo[]{};
	}
}
