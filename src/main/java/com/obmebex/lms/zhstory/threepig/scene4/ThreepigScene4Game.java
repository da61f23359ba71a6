/*
 * Keeps one shared ThreepigScene4Game and names it by AssetInfo.TYPE, pairing the scene-4 world
 * with its asset class.
 */
package com.obmebex.lms.zhstory.threepig.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene4Game extends BaseStoryGame<ThreepigScene4World, ThreepigScene4Asset> {

    private static ThreepigScene4Game instance;

    public static ThreepigScene4Game getInstance() {
        if (instance == null) {
            instance = new ThreepigScene4Game();
        }
        return instance;
    }

    /**
     * Replaces any existing instance, so later getInstance calls return this new one.
     */
    public static ThreepigScene4Game newInstance() {
        instance = new ThreepigScene4Game();
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
