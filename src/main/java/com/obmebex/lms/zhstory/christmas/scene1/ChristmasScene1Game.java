/*
 * Holds the single lazily created game object for Christmas scene 1, typed to its world and asset
 * classes, and takes its name from the scene's asset type.
 */
package com.obmebex.lms.zhstory.christmas.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 游戏管理器
 */
public class ChristmasScene1Game extends BaseStoryGame<ChristmasScene1World, ChristmasScene1Asset> {

    private static ChristmasScene1Game instance;

    /**
     *
     * @return 唯一实例
     */
    public static ChristmasScene1Game getInstance() {
        if (instance == null) {
            instance = new ChristmasScene1Game();
        }

        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
