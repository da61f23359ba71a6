/*
 * Lazily created singleton game for littlered scene 1, typed to its world and asset classes. It
 * reports AssetInfo.TYPE as its game name.
 */
package com.obmebex.lms.zhstory.littlered.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class LittleredScene1Game extends BaseStoryGame<LittleredScene1World, LittleredScene1Asset> {
    private static LittleredScene1Game instance;

    public static LittleredScene1Game getInstance() {
        if (instance == null) {
            instance = new LittleredScene1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
