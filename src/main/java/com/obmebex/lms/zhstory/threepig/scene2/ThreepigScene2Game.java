/*
 * Game object for scene 2. getInstance lazily creates and caches one game, newInstance replaces
 * the cached one, and getGameName reports AssetInfo.TYPE as the game's id.
 */
package com.obmebex.lms.zhstory.threepig.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene2Game extends BaseStoryGame<ThreepigScene2World, ThreepigScene2Asset> {

    private static ThreepigScene2Game instance;

    public static ThreepigScene2Game getInstance() {
        return instance == null ? instance = new ThreepigScene2Game() : instance;
    }

    public static ThreepigScene2Game newInstance() {
        return instance = new ThreepigScene2Game();
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
