/*
 * Asset holder for the protocol dialog; it only passes the owning game to DialogAsset.
 */
package com.obmebex.lib.gdx.core.ui.dialog.protocol;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogProtocolAsset extends DialogAsset {

	public UiDialogProtocolAsset(DialogGame<?, ?> game) {
		super(game);
	}

}
