/*
 * Game object for scene 8, tied to its world and asset classes, whose name comes from
 * AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.christmas.scene8;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class ChristmasScene8Game extends BaseStoryGame<ChristmasScene8World, ChristmasScene8Asset> {

    private static ChristmasScene8Game instance;

    public ChristmasScene8Game() {
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards, though the
     * public constructor still lets other instances be made.
     */
    public static ChristmasScene8Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene8Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
