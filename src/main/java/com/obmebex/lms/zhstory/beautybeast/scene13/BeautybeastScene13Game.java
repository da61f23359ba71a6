/*
 * Entry class for scene 13: a lazily created shared instance whose getGameName returns
 * AssetInfo.TYPE, tying the world and asset classes given as type arguments to the
 * beautybeast.scene13 asset list.
 */
package com.obmebex.lms.zhstory.beautybeast.scene13;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

/**
 * 
 * 美女与野兽13
 *
 */
public class BeautybeastScene13Game extends BaseStoryGame<BeautybeastScene13World, BeautybeastScene13Asset> {

    // 静态实例
    private static BeautybeastScene13Game instance;

    public BeautybeastScene13Game() {
    }

    /**
     * 获取游戏实例
     */
    public static BeautybeastScene13Game getInstance() {
        // The first call creates the instance, and each later call returns that same object.
        if (instance == null) {
            instance = new BeautybeastScene13Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

}
