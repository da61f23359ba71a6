/*
 * Configures the cover transition the same way as the cloud one, using the cover skeleton and its
 * close and open tracks.
 */
package com.obmebex.lib.gdx.core.ui.transition;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoCover extends JadeAssetInfo {

	public static String TYPE = "ui.transition";

	public AssetInfoCover() {
		data = new JadeAssetInfo[] {
			new JadeAssetInfo("spine_in", "SPINE", "cover.skel", "600", "400"),
			new JadeAssetInfo("spine_in_animations", "VALUE", "close"),
			new JadeAssetInfo("spine_out", "SPINE", "cover.skel", "600", "400"),
			new JadeAssetInfo("spine_out_animations", "VALUE", "open"),
			new JadeAssetInfo("sound_in", "MUSIC", "cover_close.mp3"),
			new JadeAssetInfo("sound_out", "MUSIC", "cover_open.mp3")
		};
	}
}
