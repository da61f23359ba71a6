/*
 * Provides the market dialog's asset holder by passing the owning game to DialogAsset's
 * one-argument constructor.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogMarketAsset extends DialogAsset {

	public UiDialogMarketAsset(DialogGame<?, ?> game) {
		super(game);
	}
}
