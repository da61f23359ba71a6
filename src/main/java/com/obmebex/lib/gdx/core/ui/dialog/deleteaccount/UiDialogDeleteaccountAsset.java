/*
 * Asset holder for the delete-account dialog; it passes its owning game to DialogAsset and adds
 * nothing else.
 */
package com.obmebex.lib.gdx.core.ui.dialog.deleteaccount;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

/**
 * 删除账号对话框
 *
 */
public class UiDialogDeleteaccountAsset extends DialogAsset {

	public UiDialogDeleteaccountAsset(DialogGame<?, ?> game) {
		super(game);
	}

}
