/*
 * Lazily created singleton game for littlered scene 2, typed to its world and asset classes. It
 * reports AssetInfo.TYPE as its game name.
 */
package com.obmebex.lms.zhstory.littlered.scene2;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class LittleredScene2Game extends BaseStoryGame<LittleredScene2World, LittleredScene2Asset> {
    private static LittleredScene2Game instance;

    public static LittleredScene2Game getInstance() {
        if (instance == null) {
            instance = new LittleredScene2Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
