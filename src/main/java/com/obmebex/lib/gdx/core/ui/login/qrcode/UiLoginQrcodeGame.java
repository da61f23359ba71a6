/*
 * Game for the QR code login screen, reached through a lazily built shared instance held only by a
 * weak reference, and named by AssetInfo.TYPE within the core package.
 */
package com.obmebex.lib.gdx.core.ui.login.qrcode;

import com.obmebex.gdx.jade.JadeGame;

import java.lang.ref.WeakReference;

public class UiLoginQrcodeGame extends JadeGame<UiLoginQrcodeWorld, UiLoginQrcodeAsset> {
	private static WeakReference<UiLoginQrcodeGame> instance;

	public static UiLoginQrcodeGame getInstance() {
		// A never-built or already collected instance both read as null here, so a fresh game is
		// built and remembered.
		UiLoginQrcodeGame game = instance == null ? null : instance.get();
		if (game == null) {
			game = new UiLoginQrcodeGame();
			instance = new WeakReference<UiLoginQrcodeGame>(game);
		}
		return game;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

	@Override
	public String getGamePackage() {
		return "core";
	}
}
