/*
 * Lists the image and position entries that the permission dialog loads by name: frame, title,
 * confirm button, three permission icons, and three position markers pos1 to pos3 where
 * UiDialogPermissionWorld places icons in the order of the requested codes.
 */
package com.obmebex.lib.gdx.core.ui.dialog.permission;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

	/**
	 * Returned by UiDialogPermissionGame.getGameName.
	 */
	public static String TYPE = "ui.dialog.permission";

	public AssetInfo () {
		data = new JadeAssetInfo[] {
				// ui
				new JadeAssetInfo( "frame", "IMAGE", "", "606.5c", "406.0c" ),
				new JadeAssetInfo( "microphone", "IMAGE", "", "", "" ),
				new JadeAssetInfo( "read_phone_state", "IMAGE", "", "", "" ),
				new JadeAssetInfo( "storage", "IMAGE", "", "", "" ),
				new JadeAssetInfo( "title", "IMAGE", "", "599.0c", "88.0c" ),
				new JadeAssetInfo( "confirm", "IMAGE", "", "609.0c", "710.5c" ),
				new JadeAssetInfo( "pos1", "POSITION", "", "605.5c", "227.0c"),
				new JadeAssetInfo( "pos2", "POSITION", "", "605.5c", "406.0c"),
				new JadeAssetInfo( "pos3", "POSITION", "", "605.5c", "584.0c")
		};
	}

}
