/*
 * Holds one static game object for this scene: getInstance creates it on the first call and reuses
 * it afterwards, newInstance replaces it every time, and the name it reports is AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.threepig.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene8Game extends BaseStoryGame<ThreepigScene8World, ThreepigScene8Asset> {

    private static ThreepigScene8Game instance;

    public static ThreepigScene8Game getInstance() {
        if (ThreepigScene8Game.instance == null) {
            ThreepigScene8Game.instance = new ThreepigScene8Game();
        }
        return ThreepigScene8Game.instance;
    }

    public static ThreepigScene8Game newInstance() {
        ThreepigScene8Game.instance = new ThreepigScene8Game();
        return ThreepigScene8Game.instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
