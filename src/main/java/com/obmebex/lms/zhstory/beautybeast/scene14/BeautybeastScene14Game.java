/*
 * Entry class for scene 14: a lazily created shared instance whose getGameName returns
 * AssetInfo.TYPE, binding the beautybeast.scene14 asset list to the world and asset types given as
 * type arguments.
 */
package com.obmebex.lms.zhstory.beautybeast.scene14;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 
 * 美女与野兽14
 *
 */
public class BeautybeastScene14Game extends BaseStoryGame<BeautybeastScene14World, BeautybeastScene14Asset> {

    // 静态实例
    private static BeautybeastScene14Game instance;

    public BeautybeastScene14Game() {
    }

    /**
     * 获取游戏实例
     */
    public static BeautybeastScene14Game getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new BeautybeastScene14Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
