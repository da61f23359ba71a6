/*
 * Holds one shared scene-6 game: getInstance creates it lazily, newInstance replaces it, and
 * getGameName reports the AssetInfo type key.
 */
package com.obmebex.lms.zhstory.threepig.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene6Game extends BaseStoryGame<ThreepigScene6World, ThreepigScene6Asset> {

    private static ThreepigScene6Game sInstance;

    public static ThreepigScene6Game getInstance() {
        if (sInstance == null) {
            sInstance = new ThreepigScene6Game();
        }
        return sInstance;
    }

    /**
     * Code that already holds the old instance keeps it; later getInstance calls return this new
     * one.
     */
    public static ThreepigScene6Game newInstance() {
        sInstance = new ThreepigScene6Game();
        return sInstance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
