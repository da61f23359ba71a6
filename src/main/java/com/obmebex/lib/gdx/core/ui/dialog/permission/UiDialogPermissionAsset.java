/*
 * Asset holder for the permission dialog; it only passes the owning game to DialogAsset.
 */
package com.obmebex.lib.gdx.core.ui.dialog.permission;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogPermissionAsset extends DialogAsset {

	public UiDialogPermissionAsset(DialogGame<?, ?> game) {
		super(game);
	}

}
