/*
 * Asset holder for the QR code login game, handing its game to JadeAsset.
 */
package com.obmebex.lib.gdx.core.ui.login.qrcode;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

public class UiLoginQrcodeAsset extends JadeAsset {

	public UiLoginQrcodeAsset(JadeGame<?, ?> game) {
		super(game);
	}
}
