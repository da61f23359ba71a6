/*
 * Singleton game for scene 2, named by the scene's AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.christmas.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene2Game extends
        BaseStoryGame<ChristmasScene2World, ChristmasScene2Asset> {

    private static ChristmasScene2Game instance;

    /**
     * The first call builds the instance, and later calls return that same object.
     */
    public static ChristmasScene2Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene2Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
