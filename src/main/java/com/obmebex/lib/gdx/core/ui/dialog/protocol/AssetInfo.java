/*
 * Lists the image entries the protocol dialog loads by name: frame, title, the text with its
 * privacy and terms links, and the exit and agree buttons.
 */
package com.obmebex.lib.gdx.core.ui.dialog.protocol;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Returned by UiDialogProtocolGame.getGameName.
	 */
	public static String TYPE = "ui.dialog.protocol";

	public AssetInfo () {
		data = new JadeAssetInfo[] {
				// ui
				new JadeAssetInfo( "frame", "IMAGE", "", "640.0c", "402.0c" ),
				new JadeAssetInfo( "exit", "IMAGE", "", "471.0c", "666.0c" ),
				new JadeAssetInfo( "agree", "IMAGE", "", "789.0c", "666.0c" ),
                new JadeAssetInfo( "title", "IMAGE", "", "637.5c", "370.5c" ),
				new JadeAssetInfo( "terms", "IMAGE", "", "575.0c", "492.5c" ),
				new JadeAssetInfo( "privacy", "IMAGE", "", "421.5c", "492.5c" ),
				new JadeAssetInfo( "text", "IMAGE", "", "640.5c", "492.5c" )
		};
	}

}
