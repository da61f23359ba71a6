/*
 * Binds the scene 6 world and asset types into BaseStoryGame and reports AssetInfo.TYPE as the
 * game name.
 */
package com.obmebex.lms.zhstory.christmas.scene6;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene6Game extends BaseStoryGame<ChristmasScene6World, ChristmasScene6Asset> {

    private static ChristmasScene6Game instance;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static ChristmasScene6Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene6Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
