/*
 * Game object for scene 14. getInstance lazily creates and caches one game, newInstance replaces
 * the cached one, and getGameName reports AssetInfo.TYPE as the game's id.
 */
package com.obmebex.lms.zhstory.threepig.scene14;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene14Game extends BaseStoryGame<ThreepigScene14World, ThreepigScene14Asset> {

    private static ThreepigScene14Game instance;

    public static ThreepigScene14Game getInstance() {
        return instance == null ? instance = new ThreepigScene14Game() : instance;
    }

    public static ThreepigScene14Game newInstance() {
        return instance = new ThreepigScene14Game();
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
