/*
 * Loads the confirm dialog's assets from local files. It adds the static.txt atlas to the parent's
 * extra assets and, for one app only, a fixed set of message images.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.AssetResolver;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.util.List;

public class UiDialogConfirmAsset extends DialogAsset {

	/**
	 * Includes message1.png and message2.png, the fixed message images named by the data-stream
	 * and logout layouts.
	 */
	private static String[] assetFiles = new String[] {
			"buy_animal_first.png",
			"buy_fruit_first.png",
			"buy_transportation_first.png",
			"buy_occupation_first.png",
			"buy_meal_first.png",
			"buy_school_first.png",
			"buy_vegetable_first.png",
			"message1.png",
			"message2.png",
	};

	public UiDialogConfirmAsset(DialogGame<?, ?> game) {
		super(game, Files.FileType.Local);
	}

	@Override
	public List<AssetFile> getExtraAssets () {
		List<AssetFile> extraAssets = super.getExtraAssets();
		extraAssets.addAll(AssetResolver.resolveAtlas("static.txt"));
		// The images are resolved only when DisplayConfig.appName equals this exact name; every
		// other app gets just the atlas.
		if(DisplayConfig.appName.equals("aienglish")){
			for (String assetFile : assetFiles) {
				extraAssets.addAll(AssetResolver.resolveImage(assetFile));
			}
		}
		return extraAssets;
	}
}
