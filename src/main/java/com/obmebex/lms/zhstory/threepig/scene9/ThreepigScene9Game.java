/*
 * Keeps one shared game object for the scene, named by AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.threepig.scene9;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene9Game extends BaseStoryGame<ThreepigScene9World, ThreepigScene9Asset> {
	private static ThreepigScene9Game instance;

	public static ThreepigScene9Game getInstance() {
		// getInstance creates the object only on its first call.
		if (instance == null) {
			instance = new ThreepigScene9Game();
		}
		return instance;
	}

	public static ThreepigScene9Game newInstance() {
		// Always replaces the shared object, so later getInstance calls return this new one.
		instance = new ThreepigScene9Game();
		return instance;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

}
