/*
 * Connects the delete-account dialog's pieces: getInstance lazily creates one shared game,
 * createAsset builds its asset, and createWorld gives a new world the inherited asset field. That
 * field must already be set when createWorld runs. getGameName reuses AssetInfo.TYPE, so the
 * dialog is keyed by that string.
 */
package com.obmebex.lib.gdx.core.ui.dialog.deleteaccount;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

/**
 * 删除账号对话框
 *
 */
public class UiDialogDeleteaccountGame extends DialogGame<UiDialogDeleteaccountWorld, UiDialogDeleteaccountAsset> {

	private static UiDialogDeleteaccountGame instance;

	public static UiDialogDeleteaccountGame getInstance() {
		if (instance == null) {
			instance = new UiDialogDeleteaccountGame();
		}
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

	@Override
	public UiDialogDeleteaccountAsset createAsset() {
		return new UiDialogDeleteaccountAsset(this);
	}

	@Override
	public UiDialogDeleteaccountWorld createWorld() {
		return new UiDialogDeleteaccountWorld(asset);
	}


	@Override
	public String getGamePackage() {
		return "core";
	}

}
