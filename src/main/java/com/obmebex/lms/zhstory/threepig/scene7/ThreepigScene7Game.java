/*
 * Holds one static game object for this scene: getInstance creates it on the first call and reuses
 * it afterwards, newInstance replaces it every time, and the name it reports is AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.threepig.scene7;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ThreepigScene7Game extends BaseStoryGame<ThreepigScene7World, ThreepigScene7Asset> {

    private static ThreepigScene7Game instance;

    public static ThreepigScene7Game getInstance() {
        if (ThreepigScene7Game.instance == null) {
            ThreepigScene7Game.instance = new ThreepigScene7Game();
        }
        return ThreepigScene7Game.instance;
    }

    public static ThreepigScene7Game newInstance() {
        ThreepigScene7Game.instance = new ThreepigScene7Game();
        return ThreepigScene7Game.instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
