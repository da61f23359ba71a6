/*
 * Lazily created single game for witch scene three, whose game name is AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.witch.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class WitchScene3Game extends BaseStoryGame<WitchScene3World, WitchScene3Asset> {

    private static WitchScene3Game instance;

    /**
     * Not synchronized; the first call creates the instance and every later call returns that same
     * one.
     */
    public static WitchScene3Game getInstance() {
        if (instance == null) {
            instance = new WitchScene3Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
