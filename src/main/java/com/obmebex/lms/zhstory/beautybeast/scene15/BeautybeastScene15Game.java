/*
 * Entry class for scene 15: a lazily created shared instance whose getGameName returns
 * AssetInfo.TYPE, binding the beautybeast.scene15 assets to its world and asset types.
 */
package com.obmebex.lms.zhstory.beautybeast.scene15;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 美女与野兽15
 */
public class BeautybeastScene15Game extends BaseStoryGame<BeautybeastScene15World, BeautybeastScene15Asset> {

    // 静态实例
    private static BeautybeastScene15Game instance;

    public BeautybeastScene15Game() {
    }

    /**
     * 获取游戏实例
     */
    public static BeautybeastScene15Game getInstance() {
        // Created on the first call; every later call returns it.
        if (instance == null) {
            instance = new BeautybeastScene15Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
