/*
 * Singleton game for scene 12, named by the scene's AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.christmas.scene12;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene12Game extends
        BaseStoryGame<ChristmasScene12World, ChristmasScene12Asset> {
    private static ChristmasScene12Game instance;

    /**
     * The first call builds the instance, and later calls return that same object.
     */
    public static ChristmasScene12Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene12Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
