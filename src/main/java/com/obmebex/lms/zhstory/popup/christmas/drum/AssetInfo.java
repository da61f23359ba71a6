/*
 * Registers the five Spine assets of the Christmas drum popup under the TYPE key, each with the
 * same trailing strings. The world wraps the four entries other than fg as touchable drums.
 */
package com.obmebex.lms.zhstory.popup.christmas.drum;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
	
	public static String TYPE = "popup.christmas.drum";
	
	public AssetInfo() {
		data = new JadeAssetInfo[] {
				new JadeAssetInfo("fg", "SPINE" , "", "600c", "400c"),
				new JadeAssetInfo("drum_big", "SPINE" , "", "600c", "400c"),
				new JadeAssetInfo("drum_l_a", "SPINE" , "", "600c", "400c"),
				new JadeAssetInfo("drum_r_b", "SPINE" , "", "600c", "400c"),
				new JadeAssetInfo("cymbal", "SPINE" , "", "600c", "400c"),
		};
	}
	
}
