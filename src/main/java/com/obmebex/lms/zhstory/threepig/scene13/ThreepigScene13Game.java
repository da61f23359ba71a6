/*
 * Lazily created singleton game for scene 13, whose name is the asset type key. getInstance reuses
 * the held instance, while newInstance always replaces it, so later getInstance calls return the
 * new one.
 */
package com.obmebex.lms.zhstory.threepig.scene13;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene13Game extends BaseStoryGame<ThreepigScene13World, ThreepigScene13Asset> {

	private static ThreepigScene13Game instance;

	public static ThreepigScene13Game getInstance() {
		if (instance == null) {
			instance = new ThreepigScene13Game();
		}
		return instance;
	}

	public static ThreepigScene13Game newInstance() {
		return instance = new ThreepigScene13Game();
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
