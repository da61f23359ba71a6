/*
 * Shared game for scene 10, built on BaseStoryGame with this scene's world and asset types;
 * getInstance creates it on the first call, and its name is AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.christmas.scene10;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * Christmas Scene 10 game.
 *
 */
public class ChristmasScene10Game extends BaseStoryGame<ChristmasScene10World, ChristmasScene10Asset> {
    private static ChristmasScene10Game instance;

    public static ChristmasScene10Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene10Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
