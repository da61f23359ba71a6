/*
 * Holds one shared game object for the scene and names it with the asset type key.
 */
package com.obmebex.lms.zhstory.threepig.scene11;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏主类
 *
 */
public class ThreepigScene11Game extends BaseStoryGame<ThreepigScene11World, ThreepigScene11Asset> {

    private static ThreepigScene11Game instance;

    /**
     * Creates the game lazily on first call and returns that same object afterwards.
     */
    public static ThreepigScene11Game getInstance() {
        if (instance == null) {
            instance = new ThreepigScene11Game();
        }

        return instance;
    }

    /**
     * Always replaces the stored object, so later getInstance calls return this new game.
     */
    public static ThreepigScene11Game newInstance() {
        instance = new ThreepigScene11Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
